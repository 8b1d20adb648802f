/*
 * Binds each event zone to a row: a cover image sized from the screen width with a 16:7 ratio, the
 * time since its display start, its name, and a status badge chosen from its status string.
 */
package com.dramerex.android.feature.community.activities

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ext.loadImageWithTransform
import app.model.user.AppUtils
import app.util2.dpToPxInt
import com.chad.library.adapter.base.module.LoadMoreModule
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemCommunityActivityBinding
import com.dramerex.android.entity.response.EventZone

/**
 * 活动列表适配器
 */
class CommunityActivitiesAdapter : BaseBindingQuickAdapter<EventZone, ItemCommunityActivityBinding>(ItemCommunityActivityBinding::inflate),
    LoadMoreModule {

    protected override fun convert(holder: BaseBindingHolder, item: EventZone) {
        val itemBinding = holder.binding
        // Cover width is the real screen width less 32dp, and height is 7/16 of that. On a 1080px
        // screen at density 3, width is 1080 - 96 = 984 and height is 430.5, truncated to 430.
        val itemWidth = (AppUtils.getRealScreenWidth() - dpToPxInt(context, 32)).toFloat()
        val itemHeight = 7 * itemWidth / 16
        val layoutParmas = itemBinding.ivCover.layoutParams as ConstraintLayout.LayoutParams
        layoutParmas.width = itemWidth.toInt()
        layoutParmas.height = itemHeight.toInt()
        itemBinding.ivCover.setLayoutParams(layoutParmas)
        itemBinding.ivCover.loadImageWithTransform(
            item.icon,
            8,
            placeholder = R.mipmap.ic_topic_vote_cover
        )

        itemBinding.tvTime.text = AppUtils.getTimeAgo(context, item.showStartTime)
        itemBinding.tvTitle.text = item.name
        // Reset to VISIBLE first, because a recycled row may still be hidden from an earlier item.
        itemBinding.ivStatus.visibility = View.VISIBLE
        // A null or unrecognised status hides the badge; ENDED, IN_PROGRESS and NOT_STARTED each
        // pick their own icon.
        if (item.status != null) {
            when (item.status) {
                "ENDED" -> {
                    itemBinding.ivStatus.setImageResource(R.mipmap.ic_ended)
                }
                "IN_PROGRESS" -> {
                    itemBinding.ivStatus.setImageResource(R.mipmap.ic_in_progress)
                }
                "NOT_STARTED" -> {
                    itemBinding.ivStatus.setImageResource(R.mipmap.ic_coming_soon)
                }
                else -> {
                    itemBinding.ivStatus.visibility = View.GONE
                }
            }
        } else {
            itemBinding.ivStatus.visibility = View.GONE
        }
    }
}
