/*
 * Binds one creator reward ranking row: the avatar and frame, the VIP name and flag, the rank
 * number, a top-three badge, and two texts for progress and reward. Each branch sets every styled
 * property, because a recycled holder keeps whatever the previous row left on it. The usePaidOrder
 * flag, read only during binding, picks paid-order or follower wording. It also picks an icon-led
 * or item-name reward layout. LoadMoreModule adds the library's load-more paging to the list.
 */
package com.dramerex.android.feature.creator

import android.graphics.Typeface
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.ext.loadDefaultAvatar
import app.ext.loadPublicPicture
import app.ext.setVipFlag
import app.ext.setVipText
import app.helper.RichTextBuilder
import app.model.user.AppUtils
import com.chad.library.adapter.base.module.LoadMoreModule
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemCreatorRewardListBinding
import com.dramerex.android.entity.response.CreatorRewardRank

class CreatorRewardAdapter : BaseBindingQuickAdapter<CreatorRewardRank, ItemCreatorRewardListBinding>(
RewardBindingInflater), LoadMoreModule {

    /**
     * Only convert reads this flag, so rows already bound keep their old wording until they are
     * rebound; false selects follower wording and the item-name layout.
     */
    var usePaidOrder = false

    override fun convert(
            holder: BaseBindingHolder, item: CreatorRewardRank) {
        holder.binding.run {
            ivCreatorRewardHead.loadDefaultAvatar(item.headImg)
            ivCreatorRewardHeadFrame.loadPublicPicture(item.userAvatarFrame)
            tvName.setVipText( item.memberType,item.nickname)
            ivCreatorRewardVip.setVipFlag(item.memberType)
            tvCreatorRewardRank.text = item.rank.toString()
            // Ranks 1 to 3 get white digits; every other value, including 0 or a negative rank,
            // uses the hint color.
            val bgColor = when (item.rank) {
                1, 2, 3 -> context.getColor(R.color.white)
                else -> context.getColor(R.color.textHint)
            }
            tvCreatorRewardRank.setTextColor(bgColor)
            // Each top-three rank gets its own badge image and the same rounded row background,
            // and the else branch must undo both; otherwise a recycled top-three row would keep
            // its badge and background.
            when (item.rank) {
                1 -> {
                    bgCreatorRewardTop3.run {
                        isVisible = true
                        setBackgroundResource(R.mipmap.icon_creator_rank_1)
                    }
                    lCreatorRewardList.setBackgroundResource(R.drawable.shape_ffffff_and_21212c_r_200)
                }
                2 -> {
                    bgCreatorRewardTop3.run {
                        isVisible = true
                        setBackgroundResource(R.mipmap.icon_creator_rank_2)
                    }
                    lCreatorRewardList.setBackgroundResource(R.drawable.shape_ffffff_and_21212c_r_200)
                }
                3 -> {
                    bgCreatorRewardTop3.run {
                        isVisible = true
                        setBackgroundResource(R.mipmap.icon_creator_rank_3)
                    }
                    lCreatorRewardList.setBackgroundResource(R.drawable.shape_ffffff_and_21212c_r_200)
                }
                else -> {
                    bgCreatorRewardTop3.run {
                        // Invisible rather than gone, so the badge still takes up its space and
                        // the row layout stays the same for every rank.
                        isInvisible = true
                    }
                    lCreatorRewardList.setBackgroundColor(context.getColor(R.color.transparent))
                }
            }
            // Only ranks below 6 show progress toward a reward; rank 6 and beyond go to the last
            // branch, which shows just the reward item name.
            if (item.rank < 6) {
                // Only the signed-in user's own row can show the unmet-threshold text; other users
                // in the top five always get the reached wording.
                if (item.userId == AppUtils.getUserId()) {
                    // Example: num 3 with thresholdNum 5 takes this branch and formats both
                    // numbers into creator_no_reward; num 5 with threshold 5 counts as reached.
                    if (item.num < item.thresholdNum) {
                        // Plain typeface is set here because a recycled view may still carry the
                        // bold typeface from a reached follower row.
                        tvCreatorRewardInfo.setTypeface(
                                Typeface.DEFAULT
                        )
                        tvCreatorRewardContent.text =
                                context.getString(
                                        R.string.creator_no_reward, if (usePaidOrder) context.getString(R.string.paid_order) else context.getString(
                                        R.string.follower), item.num, item.thresholdNum
                                )
                        // Paid-order mode shows a gray buff icon before the reward count; follower
                        // mode shows the count and the item name with no color emphasis.
                        if (usePaidOrder) {
                            RichTextBuilder(tvCreatorRewardInfo).apply {
                                appendImage(R.mipmap.ic_buff_gray, 2)
                                setSpacing(8)
                                append(item.rewardItemNum)
                                create()
                            }

                        } else {
                            RichTextBuilder(tvCreatorRewardInfo).apply {
                                append(item.rewardItemNum)
                                setSpacing(8)
                                append(item.rewardItem)
                                create()
                            }
                        }
                    } else {
                        // Threshold reached: only the count goes into creator_has_reward, with no
                        // threshold.
                        tvCreatorRewardContent.text =
                                context.getString(
                                        R.string.creator_has_reward, if (usePaidOrder) context.getString(R.string.paid_order) else context.getString(
                                        R.string.follower), item.num
                                )
                        // Same styling as the other-user branch below: a small buff icon with the
                        // count for paid orders, or a bold colored count plus the item name for
                        // followers.
                        if (usePaidOrder) {
                            tvCreatorRewardInfo.setTypeface(Typeface.DEFAULT)
                            RichTextBuilder(tvCreatorRewardInfo).apply {
                                appendImage(R.mipmap.ic_buff_small, 2)
                                setSpacing(8)
                                append(item.rewardItemNum)
                                textColor = context.getColor(R.color.textDefault)
                                create()
                            }
                        } else {
                            tvCreatorRewardInfo.setTypeface(Typeface.DEFAULT_BOLD)
                            RichTextBuilder(tvCreatorRewardInfo).apply {
                                append(item.rewardItemNum)
                                textColor = context.getColor(R.color.color_00A996_all)
                                setSpacing(8)
                                append(item.rewardItem)
                                textColor = context.getColor(R.color.textDefault)
                                create()
                            }
                        }
                    }

                } else {
                    // Other users in ranks 1 to 5 always get the reached wording, whatever their
                    // count.
                    tvCreatorRewardContent.text = context.getString(R.string.creator_has_reward, if (usePaidOrder) context.getString(R.string.paid_order) else context.getString(R.string.follower), item.num)
                    if (usePaidOrder) {
                        tvCreatorRewardInfo.setTypeface(Typeface.DEFAULT)
                        RichTextBuilder(tvCreatorRewardInfo).apply {
                            appendImage(R.mipmap.ic_buff_small, 2)
                            setSpacing(8)
                            append(item.rewardItemNum)
                            textColor = context.getColor(R.color.textDefault)
                            create()
                        }
                    } else {
                        tvCreatorRewardInfo.setTypeface(Typeface.DEFAULT_BOLD)
                        RichTextBuilder(tvCreatorRewardInfo).apply {
                            append(item.rewardItemNum)
                            textColor = context.getColor(R.color.color_00A996_all)
                            setSpacing(8)
                            append(item.rewardItem)
                            textColor = context.getColor(R.color.textDefault)
                            create()
                        }
                    }
                }
            } else {
                // The typeface is reset because a recycled view from a bold follower-mode top row
                // would otherwise stay bold.
                tvCreatorRewardInfo.setTypeface(Typeface.DEFAULT)
                tvCreatorRewardContent.text = context.getString(R.string.creator_has_reward, if (usePaidOrder) context.getString(R.string.paid_order) else context.getString(R.string.follower), item.num)
                // Past rank 5, both modes show only the reward item name, with no count or icon.
                RichTextBuilder(tvCreatorRewardInfo).apply {
                    append(item.rewardItem)
                    create()
                }
            }
        }
    }
}
