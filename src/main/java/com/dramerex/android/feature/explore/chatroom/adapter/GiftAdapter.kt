/*
 * Binds each Gift cell in a grid. Text colours follow the highlighted flag, and free and activity
 * gifts show a remaining count instead of a price. A VIP tier or a corner image adds a tag, and a
 * selected gift plays a two-part scale animation and gets a border. Each branch sets visibility
 * both ways, so a cell reused for another gift keeps nothing from the last one.
 */
package com.dramerex.android.feature.explore.chatroom.adapter

import android.view.View
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.GridLayoutManager
import app.ext.loadImageAsBitmap
import app.ext.loadImageUrl
import app.ext.loadResourceImage
import app.util2.dpToPx
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemGiftBinding
import com.dramerex.android.entity.response.Gift

/**
 * 礼品
 */
class GiftAdapter(private val highlighted: Boolean) :
    BaseBindingQuickAdapter<Gift, ItemGiftBinding>(ItemGiftBinding::inflate) {

    override fun convert(holder: BaseBindingQuickAdapter.BaseBindingHolder, item: Gift) {
        // A highlighted adapter uses white for both the name and the number; otherwise both use
        // the default text colour.
        holder.setTextColorRes(R.id.itemGiftName, if (highlighted) R.color.white else R.color.textDefault)
            .setTextColorRes(R.id.itemGiftNum, if (highlighted) R.color.white else R.color.textDefault)

        with(holder.binding) {
            itemGiftIcon.loadImageUrl(item.icon)
            itemGiftName.text = item.name
            if (item.type == "FREE" || item.type == "ACTIVITY") {
                tvFreeGiftNum.visibility = View.VISIBLE
                // Counts above 9999 are capped, so 12000 shows as 99+ and 500 shows as 500. The
                // result is formatted into the free_gift_num string.
                val fromNumStr = if (item.freeGiftNum > 9999) "99+" else item.freeGiftNum.toString()
                tvFreeGiftNum.text = String.format(context.getString(R.string.free_gift_num), fromNumStr)
                // A count of zero or less hides the formatted count and shows tvFreeGiftNum0
                // instead.
                if (item.freeGiftNum <= 0) {
                    tvFreeGiftNum.visibility = View.GONE
                    tvFreeGiftNum0.visibility = View.VISIBLE
                } else {
                    tvFreeGiftNum0.visibility = View.GONE
                }
                itemGiftNum.visibility = View.GONE
            } else {
                tvFreeGiftNum.visibility = View.GONE
                tvFreeGiftNum0.visibility = View.GONE
                itemGiftNum.visibility = View.VISIBLE
                itemGiftNum.text = item.price.toString()
            }

            /*更新VIP专属礼物标签*/
            ivVipGiftTag.visibility = View.GONE
            if (item.type == "VIP") {
                ivVipGiftTag.visibility = View.VISIBLE
                ivVipGiftTag.loadResourceImage(R.mipmap.vip_flag_tag)
            } else if (item.type == "SVIP") {
                ivVipGiftTag.visibility = View.VISIBLE
                ivVipGiftTag.loadResourceImage(R.mipmap.svip_flag_tag)
            } else {
                ivVipGiftTag.visibility = View.GONE
            }


            // A non-blank cornerDesc takes priority over the VIP tag. The VIP tag is hidden, and
            // cornerDesc is loaded as an image into the corner tag.
            if (item.cornerDesc.isNullOrBlank()) {
                ivFreeGiftTag.visibility = View.GONE
            } else {
                ivVipGiftTag.visibility = View.GONE
                ivFreeGiftTag.visibility = View.VISIBLE
                ivFreeGiftTag.loadImageAsBitmap(item.cornerDesc)
            }

            if (item.select) {
                // Both animations run in one set on the icon, and the second starts 130 ms after
                // the first.
                val set = AnimationSet(true)
                set.addAnimation(AnimationUtils.loadAnimation(context, R.anim.gift_scale_anim))
                val scaleAnim = AnimationUtils.loadAnimation(context, R.anim.gift_scale_anim_little)
                scaleAnim.startOffset = 130
                set.addAnimation(scaleAnim)

                itemGiftIcon.startAnimation(set)

                root.setBackgroundResource(R.drawable.shape_stoke_7041e6_w2_r8)
            } else {
                root.setBackgroundResource(R.color.transparent)
            }
        }

        // The cast requires the cell to sit in a GridLayoutManager, as GiftPagerAdapter sets up.
        // Each cell gets 8 dp of margin on both sides, converted to pixels.
        val layoutParams = holder.itemView.layoutParams as GridLayoutManager.LayoutParams
        val margin = context.dpToPx(8F).toInt()
        layoutParams.leftMargin = margin
        layoutParams.rightMargin = margin
        holder.itemView.layoutParams = layoutParams
    }
}
