/*
 * Supplies rows to a youth Banner carousel of lottery win announcements: onCreateHolder inflates
 * one row per holder, and onBindView fills its single TextView with a three-part coloured line
 * built through RichTextBuilder. A missing item or field becomes empty text, so the row still
 * reads " has won ".
 */
package com.dramerex.android.feature.level.lottery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.helper.RichTextBuilder

import com.dramerex.android.R
import com.dramerex.android.entity.response.CatLotteryMarquee
import com.youth.banner.adapter.BannerAdapter

class CatLotteryMarqueeAdapter(
    val context: Context,
    data: List<CatLotteryMarquee>,
) : BannerAdapter<CatLotteryMarquee, CatLotteryMarqueeAdapter.ViewHolder>(data) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per inflated row, so rebinding the holder reuses the view instead of
         * searching the tree again.
         */
        val contentText: TextView = view.findViewById(R.id.itemContent)
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.item_cat_lottery_marquee, parent, false)
        return ViewHolder(view)
    }

    override fun onBindView(holderItem: ViewHolder, data: CatLotteryMarquee?, position: Int, size: Int) {
        // A null item gives "" here and at prizeName, so the white " has won " segment is all that
        // shows.
        val nickname = data?.nickname ?: ""
        val prizeName = data?.prizeName ?: ""
        // Each segment commits the pending span, then sets up a plain segment with its own text colour.
        RichTextBuilder(holderItem.contentText).apply {
            applyPendingSpan()
            spanType = 0
            text = nickname
            foregroundColor = this@CatLotteryMarqueeAdapter.context.getColor(R.color.white)
            applyPendingSpan()
            spanType = 0
            text = " has won "
            foregroundColor = this@CatLotteryMarqueeAdapter.context.getColor(R.color.white)
            applyPendingSpan()
            spanType = 0
            text = prizeName
            // No applyPendingSpan follows this last, orange segment, so it is left pending when
            // build() runs.
            foregroundColor = this@CatLotteryMarqueeAdapter.context.getColor(R.color.color_EF7000_all)
        }.build()
    }
}
