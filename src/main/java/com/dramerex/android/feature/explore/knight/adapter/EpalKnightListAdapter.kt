/*
 * Fills one guardian-knight ranking row per item and takes the load-more interface under an alias.
 * The owner sets two flags before rows are bound. monthly picks the month totals and month rank,
 * or the overall total and rank. showCount shows or hides the knight count line. convert runs for
 * each row and sets the rank color, top-three badge and row background in every branch, so a
 * reused row never keeps an earlier row's styling.
 */
package com.dramerex.android.feature.explore.knight.adapter

import android.view.View
import androidx.core.view.isVisible
import app.ext.loadDefaultAvatar
import app.ext.loadPublicPicture
import app.ext.setVipFlag
import app.ext.setVipText
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemEpalKnightListBinding
import com.dramerex.android.entity.response.KnightBean
import com.chad.library.adapter.base.module.LoadMoreModule as AdapterExtension

class EpalKnightListAdapter :
    BaseBindingQuickAdapter<KnightBean.UserGuardianKnightRankListBean, ItemEpalKnightListBinding>(
        ItemEpalKnightListBinding::inflate
    ), AdapterExtension {

    /**
     * Read only while a row binds, so a change shows only on rows bound afterwards. When false,
     * the count view is hidden and its text is left as it was.
     */
    var showCount = false
    /**
     * Chooses the field pair each row uses: monthly reads guardTotalMonthNum and monthRank,
     * otherwise guardTotalNum and rank.
     */
    var monthly = false

    override fun convert(
        holder: BaseBindingQuickAdapter.BaseBindingHolder,
        item: KnightBean.UserGuardianKnightRankListBean
    ) {
        holder.binding.apply {
            ivEpalKnightHead.loadDefaultAvatar(item.headImg)
            ivEpalKnightHeadFrame.loadPublicPicture(item.userAvatarFrame)
            tvName.setVipText(item.memberType, item.nickname)
            ivKnightVip.setVipFlag(item.memberType)
            if (monthly) {
                tvEpalKnightRankValue.text = item.guardTotalMonthNum.toString()
                tvEpalKnightRank.text = item.monthRank.toString()
                // Ranks 1 to 3 get white text, matching the rows that get the badge below; any
                // other value, including 0, gets textHint. For example, monthRank 2 gives white
                // and 4 gives textHint.
                tvEpalKnightRank.setTextColor(
                    context.getColor(
                        when (item.monthRank) {
                            1 -> R.color.white
                            2 -> R.color.white
                            3 -> R.color.white
                            else -> R.color.textHint
                        }
                    )
                )
            } else {
                tvEpalKnightRankValue.text = item.guardTotalNum.toString()
                tvEpalKnightRank.text = item.rank.toString()
                tvEpalKnightRank.setTextColor(
                    context.getColor(
                        when (item.rank) {
                            1 -> R.color.white
                            2 -> R.color.white
                            3 -> R.color.white
                            else -> R.color.textHint
                        }
                    )
                )
            }
            // Branches on the same rank field as the text above, so the badge and the text color
            // always agree for a row.
            if (monthly) {
                when (item.monthRank) {
                    1 -> {
                        bgKnightTop3.visibility = View.VISIBLE
                        bgKnightTop3.setBackgroundResource(R.mipmap.icon_knight_rank_1)
                        lEpalKnightList.setBackgroundResource(R.drawable.shape_ffffff_and_21212c_r_200)
                    }
                    2 -> {
                        bgKnightTop3.visibility = View.VISIBLE
                        bgKnightTop3.setBackgroundResource(R.mipmap.icon_knight_rank_2)
                        lEpalKnightList.setBackgroundResource(R.drawable.shape_ffffff_and_21212c_r_200)
                    }
                    3 -> {
                        bgKnightTop3.visibility = View.VISIBLE
                        bgKnightTop3.setBackgroundResource(R.mipmap.icon_knight_rank_3)
                        lEpalKnightList.setBackgroundResource(R.drawable.shape_ffffff_and_21212c_r_200)
                    }
                    else -> {
                        // INVISIBLE keeps the badge's space in the layout, so rows without a badge
                        // stay aligned with top-three rows.
                        bgKnightTop3.visibility = View.INVISIBLE
                        // Setting a transparent color replaces the rounded shape a reused
                        // top-three row may still carry.
                        lEpalKnightList.setBackgroundColor(
                            context.getColor(
                                R.color.transparent
                            )
                        )
                    }
                }
            } else {
                // Same mapping as the monthly branch but keyed on the overall rank; ranks 1, 2 and
                // 3 each pick their own badge image.
                when (item.rank) {
                    1 -> {
                        bgKnightTop3.visibility = View.VISIBLE
                        bgKnightTop3.setBackgroundResource(R.mipmap.icon_knight_rank_1)
                        lEpalKnightList.setBackgroundResource(R.drawable.shape_ffffff_and_21212c_r_200)
                    }
                    2 -> {
                        bgKnightTop3.visibility = View.VISIBLE
                        bgKnightTop3.setBackgroundResource(R.mipmap.icon_knight_rank_2)
                        lEpalKnightList.setBackgroundResource(R.drawable.shape_ffffff_and_21212c_r_200)
                    }
                    3 -> {
                        bgKnightTop3.visibility = View.VISIBLE
                        bgKnightTop3.setBackgroundResource(R.mipmap.icon_knight_rank_3)
                        lEpalKnightList.setBackgroundResource(R.drawable.shape_ffffff_and_21212c_r_200)
                    }
                    else -> {
                        bgKnightTop3.visibility = View.INVISIBLE
                        lEpalKnightList.setBackgroundColor(
                            context.getColor(
                                R.color.transparent
                            )
                        )
                    }
                }
            }
            // Visibility is set on every bind, so a reused row follows the current flag even when
            // its text is skipped below.
            tvEpalKnightCount.isVisible = showCount
            if (showCount) {
                // Only a count of exactly 1 takes the singular string. For example, 0 and 5 both
                // use epal_knight_num_s.
                tvEpalKnightCount.text = if (item.guardianKnightNum == 1) {
                    context.getString(R.string.epal_knight_num, item.guardianKnightNum)
                } else {
                    context.getString(R.string.epal_knight_num_s, item.guardianKnightNum)
                }
            }
        }
    }
}
