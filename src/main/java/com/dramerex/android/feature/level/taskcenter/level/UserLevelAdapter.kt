/*
 * Binds each UserLevel to a grid cell showing its name, its starting experience and a status
 * badge. The item's reachLevel flag picks one of two looks. A reached level gets its earned icon
 * from setUserLevelIcon and a badge on R.color.color_00A996_all, with text that depends on the
 * level and its reachTime. An unreached level gets a placeholder image picked by its level string,
 * and a "not evolved" badge on colorDividerAll. Every value comes from the item being bound, and
 * nothing is kept between binds.
 */
package com.dramerex.android.feature.level.taskcenter.level

import app.ext.setUserLevelIcon
import app.model.user.AppUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemUserLevelBinding
import com.dramerex.android.entity.response.UserLevel

class UserLevelAdapter :
    BaseBindingQuickAdapter<UserLevel, ItemUserLevelBinding>(ItemUserLevelBinding::inflate) {

    /**
     * The badge text, background and text color are set in both branches, so a recycled cell never
     * shows the badge from its previous item.
     */
    override fun convert(holder: BaseBindingHolder, item: UserLevel) {
        val binding = holder.binding
        binding.itemLevelText.text = item.levelName
        binding.itemLevelExp.text = context.getString(R.string.cat_exp_num, item.startExp.toString())

        if (item.reachLevel) {
            binding.itemLevelImg.setUserLevelIcon(item.level)

            binding.itemLevelTime.setBackgroundResource(R.color.color_00A996_all)
            binding.itemLevelTime.setTextColor(context.getColor(R.color.white))

            // 铁牌默认状态
            if (item.level == "IRON") {
                binding.itemLevelTime.text = context.getString(R.string.level_initial)
            } else if (item.reachTime != null) {
                binding.itemLevelTime.text = context.getString(
                    R.string.evolved_time,
                    AppUtils.formatDateWithYear(item.reachTime!!)
                )
            } else {
                binding.itemLevelTime.text = context.getString(R.string.evolved)
            }
        } else {
            // IRON and BRONZE share placeholder 1, and each later tier steps up by one, ending
            // with KING at placeholder 7. For example, GOLD maps to user_cat_level_null_3.
            when (item.level) {
                "IRON", "BRONZE" -> {
                    binding.itemLevelImg.setImageResource(R.mipmap.user_cat_level_null_1)
                }
                "SILVER" -> {
                    binding.itemLevelImg.setImageResource(R.mipmap.user_cat_level_null_2)
                }
                "GOLD" -> {
                    binding.itemLevelImg.setImageResource(R.mipmap.user_cat_level_null_3)
                }
                "PLATINUM" -> {
                    binding.itemLevelImg.setImageResource(R.mipmap.user_cat_level_null_4)
                }
                "DIAMOND" -> {
                    binding.itemLevelImg.setImageResource(R.mipmap.user_cat_level_null_5)
                }
                "GRANDMASTER" -> {
                    binding.itemLevelImg.setImageResource(R.mipmap.user_cat_level_null_6)
                }
                "KING" -> {
                    binding.itemLevelImg.setImageResource(R.mipmap.user_cat_level_null_7)
                }
            }

            // Unreached levels all share the same badge: the not_evolved text in white on the
            // divider color.
            binding.itemLevelTime.text = context.getString(R.string.not_evolved)
            binding.itemLevelTime.setBackgroundResource(R.color.colorDividerAll)
            binding.itemLevelTime.setTextColor(context.getColor(R.color.white))

        }
    }
}
