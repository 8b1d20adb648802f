/*
 * Binds each Transation in a load-more list to a row showing an icon chosen by whether the record
 * is a charge, the title, the formatted time and a signed amount. The stored amount is divided by
 * 100 and shown with two decimals, coloured and prefixed according to whether it is income.
 */
package com.dramerex.android.feature.wallet

import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemTransationBinding
import com.dramerex.android.entity.response.Transation
import app.ext.loadImageWithFallback
import app.ext.setDrawableStart
import app.model.user.AppUtils
import java.math.BigDecimal

class TransationAdapter :
    BaseBindingQuickAdapter<Transation, ItemTransationBinding>(ItemTransationBinding::inflate), LoadMoreModule {

    // When false, the small coin icon is drawn in front of the amount
    var showAmountIcon: Boolean = true

    override fun convert(holder: BaseViewHolder, item: Transation) {
        with((holder as BaseBindingHolder).binding) {
            tvTitle.text = item.item
            // Charge records always use the bundled coupon icon. Other records load headImg and
            // fall back to that same icon.
            if (item.isCharage()){
                ivAvatar.setImageResource(R.mipmap.ic_coupon_buff)
            }else{
                ivAvatar.loadImageWithFallback(item.headImg, R.mipmap.ic_coupon_buff)
            }

            tvDatetime.text = AppUtils.formatDateTimeWithSeconds(item.time)
            if (showAmountIcon==false){
                tvAmount.setDrawableStart(R.mipmap.ic_ecion_small)
            }
            // Income and expense differ only in text colour and in the sign placed before the same
            // formatted value.
            if (item.isIncome()) {
                tvAmount.setTextColor(context.getColor(R.color.color_1FB995_all))
                var bigDecimal = BigDecimal(item.amount)
                // Scale 2 keeps trailing zeros, so an amount of 1200 shows as 12.00 and 5 shows as
                // 0.05.
                bigDecimal = bigDecimal.divide(BigDecimal(100)).setScale(2)
                tvAmount.text = "+${bigDecimal}"
            } else {
                tvAmount.setTextColor(context.getColor(R.color.color_F0800A_all))
                var bigDecimal = BigDecimal(item.amount)
                bigDecimal = bigDecimal.divide(BigDecimal(100)).setScale(2)
                tvAmount.text = "-${bigDecimal}"
            }
        }
    }
}
