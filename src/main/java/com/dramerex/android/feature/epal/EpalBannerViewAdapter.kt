/*
 * Shows each home banner advertisement as a rounded cover image inside the banner widget. Holders
 * are inflated from item_topic_banner, and their covers are sized from itemWidth and itemHeight,
 * so the caller must set both before the banner creates any holder.
 */
package com.dramerex.android.feature.epal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ext.loadImageRounded
import com.dramerex.android.R
import com.dramerex.android.entity.response.HomeBannerAdvertisement
import com.youth.banner.adapter.BannerAdapter

class EpalBannerViewAdapter(list: List<HomeBannerAdvertisement>) :
    BannerAdapter<HomeBannerAdvertisement, EpalBannerViewAdapter.BannerViewHolder>(list) {
    /**
     * Applied to the cover only in onCreateHolder, so a change after holders exist does not resize
     * them; left at 0, the cover gets a zero layout size.
     */
    var itemWidth = 0
    var itemHeight = 0
    override fun onBindView(holder: BannerViewHolder, data: HomeBannerAdvertisement, position: Int, size: Int) {
        holder.cover.loadImageRounded(data.icon, 8)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // Inflating without a parent leaves the root with no layout params, so MATCH_PARENT params
        // are set on it explicitly next.
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_topic_banner, null) as ViewGroup
        inflate.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val bannerViewHolder = BannerViewHolder(inflate)
        bannerViewHolder.cover.layoutParams.width = itemWidth
        bannerViewHolder.cover.layoutParams.height = itemHeight
        return bannerViewHolder
    }

    class BannerViewHolder(view: ViewGroup) : RecyclerView.ViewHolder(view) {
        var cover: ImageView

        init {
            cover = view.findViewById<View>(R.id.ivCover) as ImageView
        }
    }
}
