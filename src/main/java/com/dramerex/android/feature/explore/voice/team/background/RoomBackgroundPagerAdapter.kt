/*
 * Supplies full-screen preview pages, one per entry in data, each a freshly inflated image view
 * that loads the entry's imgUrl. The page view itself is the key object, so isViewFromObject
 * compares by equality and destroyItem removes that same view. The activity replaces data and then
 * calls notifyDataSetChanged.
 */
package com.dramerex.android.feature.explore.voice.team.background

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.ext.loadImageAsBitmap
import com.dramerex.android.R
import com.dramerex.android.entity.response.RoomBackground

class RoomBackgroundPagerAdapter(
    var data: List<RoomBackground>,
    private val context: Context
) : PagerAdapter() {
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * The count is read from whichever list data currently holds.
     */
    override fun getCount() = data.size

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * The page is inflated without a parent and then added to the container by hand, so it gets
     * the container's default layout params.
     */
    @SuppressLint("InflateParams")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_room_background_pager, null)
        view.findViewById<ImageView>(R.id.itemPagerRoomBg)
            .loadImageAsBitmap(data[position].imgUrl)
        container.addView(view)
        return view
    }
}
