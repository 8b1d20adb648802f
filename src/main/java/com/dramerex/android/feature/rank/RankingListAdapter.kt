/*
 * Binds each Ranking into a row of the list. The first three positions get a highlighted row
 * background, a distinct avatar background and white rank text, and every other row clears them.
 * The amount is shown as a cents value with an icon when rankType is 2, and otherwise as an order
 * count with singular or plural wording. Rows are recycled, so each branch sets every view
 * property that the other branches change.
 */
package com.dramerex.android.feature.rank

import android.view.LayoutInflater
import android.view.ViewGroup
import app.order.tip.NumberFormatter
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemRankingListBinding
import com.dramerex.android.entity.response.Ranking
import app.ext.loadDefaultAvatar
import app.ext.loadPublicPicture
import app.ext.setDrawableStart
import app.ext.setVipFlag
import app.ext.setVipText
import java.text.DecimalFormat

class RankingListAdapter :
    BaseBindingQuickAdapter<Ranking, ItemRankingListBinding>(ItemBindingInflater) {

    private val decimalFormat = DecimalFormat("#,###")

    private val amountFormatter = NumberFormatter()

    /**
     * Set by the fragment. The default 0 falls through to the order-count format.
     */
    var rankType: Int = 0
    override fun convert(holder: BaseBindingHolder, item: Ranking) {
        with(holder.binding) {

            // The fragment puts a header at position 0, so positions 1 to 3 are the first three
            // items.
            when(holder.adapterPosition){
                1 -> {
                    userLayout.setBackgroundResource(R.drawable.shape_ffffff_and_21212c_r_200)
                    avatarLayout.setBackgroundResource(R.mipmap.rank_1)
                    tvSort.setTextColor(context.getColor(R.color.white))
                }
                2 -> {
                    userLayout.setBackgroundResource(R.drawable.shape_ffffff_and_21212c_r_200)
                    avatarLayout.setBackgroundResource(R.mipmap.rank_2)
                    tvSort.setTextColor(context.getColor(R.color.white))
                }
                3 -> {
                    userLayout.setBackgroundResource(R.drawable.shape_ffffff_and_21212c_r_200)
                    avatarLayout.setBackgroundResource(R.mipmap.rank_3)
                    tvSort.setTextColor(context.getColor(R.color.white))
                }
                else -> {
                    // Resource 0 removes a top-three background left over from a recycled view.
                    userLayout.setBackgroundResource(0)
                    avatarLayout.setBackgroundResource(0)
                    tvSort.setTextColor(context.getColor(R.color.textHint))
                }
            }

            // The number shown comes from item.rank, not from the row's position.
            tvSort.text = item.rank.toString()
            ivAvatar.loadDefaultAvatar(item.headImg)
            ivVipHead.loadPublicPicture(item.userAvatarFrame)
            ivVipFlag.setVipFlag(item.memberType)
            tvNickname.setVipText(item.memberType, item.nickname)

            when(rankType){
                2 -> {
                    tvRankNum.setDrawableStart(R.mipmap.ic_buff_small)
                    // Treats amount as cents. For example, 12345 is passed to centsToString as
                    // 12345L.
                    tvRankNum.text = amountFormatter.centsToString(item.amount.toLong())
                }
                else -> {
                    // Resource 0 removes any start icon that was set before.
                    tvRankNum.setDrawableStart(0)
                    // Only amounts above 1 use the plural string. 1, 0 and negative values use the
                    // singular one; for example, 5 gives orders_count with 5.
                    if (item.amount > 1){
                        tvRankNum.text = context.getString(R.string.orders_count, item.amount)
                    }else{
                        tvRankNum.text = context.getString(R.string.order_count, item.amount)
                    }
                }
            }
        }
    }
    /**
     * Passed to the base adapter, which uses it to inflate the binding for each new row.
     */
    private object ItemBindingInflater : (LayoutInflater, ViewGroup, Boolean) -> ItemRankingListBinding{
        override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ItemRankingListBinding {
            return ItemRankingListBinding.inflate(layoutInflater, parent, attachToParent)
        }
    }
}
