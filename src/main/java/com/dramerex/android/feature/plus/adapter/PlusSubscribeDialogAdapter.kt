/*
 * Binds each SubPrice offer into a selectable row of the subscribe dialog. The period picks
 * English title, unit and gift labels, both amounts are shown divided by 100, and a discount tag
 * appears unless discount is "0". isChecked switches the row between a stroked checked style and a
 * plain one, so a row's look follows the item's flag each time it is bound.
 */
package com.dramerex.android.feature.plus.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.entity.response.SubPrice

class PlusSubscribeDialogAdapter(layoutResId: Int = R.layout.item_plus_subscribe_dialog) :
    BaseQuickAdapter<SubPrice, BaseViewHolder>(layoutResId, null) {
    override fun convert(holder: BaseViewHolder, item: SubPrice) {
        // Any period other than these three sets none of the three labels.
        when(item.period){
            "SUB_YEAR"->{
                holder.setText(R.id.subscribe_plus_mode_title,"Annual Subscription")
                    .setText(R.id.tv_subscribe_plus_mode_unit,"/Year")
                    .setText(R.id.tv_subscribe_plus_gift,"Annual Gift")
            }
            "SUB_MONTH"->{
                holder.setText(R.id.subscribe_plus_mode_title,"Monthly Subscription")
                    .setText(R.id.tv_subscribe_plus_mode_unit,"/Month")
                    .setText(R.id.tv_subscribe_plus_gift,"Monthly Gift")
            }
            "SUB_SEASON"->{
                holder.setText(R.id.subscribe_plus_mode_title,"Seasonal Subscription")
                    .setText(R.id.tv_subscribe_plus_mode_unit,"/Season")
                    .setText(R.id.tv_subscribe_plus_gift,"Seasonal Gift")
            }
        }
        // Amounts are divided by 100 before formatting, so a payAmount of 999 is passed as 9.99,
        // and chargeAmount is scaled the same way.
        holder.setText(R.id.tv_subscribe_plus_mode_price,context.getString(R.string.dialog_subscribe_price,item.payAmount.toFloat()/100.0))
            .setText(R.id.tv_subscribe_plus_gift_price,context.getString(R.string.dialog_charge_price,item.chargeAmount.toFloat()/100.0))
        // Only the exact string "0" hides the tag; any other value is shown, and it is passed as
        // the discount argument.
        if (item.discount=="0"){
            holder.setGone(R.id.tv_subscribe_plus_mode_cheaper,true)
        }else{
            holder.setGone(R.id.tv_subscribe_plus_mode_cheaper,false)
                .setText(R.id.tv_subscribe_plus_mode_cheaper,context.getString(R.string.dialog_subscribe_cheaper,item.discount))
        }
        // Both branches set the background and the check icon, so a recycled row never keeps the
        // previous item's selection look.
        if (item.isChecked){
            holder.setBackgroundResource(R.id.subscribe_plus_mode_parent, R.drawable.shape_ededfb_and_21212c_stroke_7041e6_w2_r8)
                .setImageResource(R.id.iv_subscribe_plus_mode_checked, R.mipmap.icon_checked)
        }else{
            holder.setBackgroundResource(R.id.subscribe_plus_mode_parent, R.drawable.shape_ededfb_and_21212c_r_8)
                .setImageResource(R.id.iv_subscribe_plus_mode_checked, R.mipmap.icon_check_normal)
        }

    }
}
