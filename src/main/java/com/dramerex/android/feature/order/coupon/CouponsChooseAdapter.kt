/*
 * Binds each coupon to a row, showing its title, validity range, usage text, a badge for one
 * coupon type, and a check icon driven by selectedPosition. The host activity changes
 * selectedPosition and then calls notifyDataSetChanged, so every visible row rechecks its icon.
 */
package com.dramerex.android.feature.order.coupon

import android.view.View
import com.chad.library.adapter.base.module.LoadMoreModule
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemCouponBinding
import com.dramerex.android.entity.response.Coupon
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CouponsChooseAdapter : BaseBindingQuickAdapter<Coupon, ItemCouponBinding>(
    ItemCouponBindingInflater
), LoadMoreModule {

    /**
     * Starts at 0, so the first row shows as checked until the host sets a position; -1 marks no
     * row.
     */
    var selectedPosition = 0

    override fun convert(holder: BaseBindingQuickAdapter.BaseBindingHolder, item: Coupon) {
        holder.binding.tvTitle.setText(item.cardName)
        // Validity range: issue date to issue date plus effective time
        holder.binding.tvDate.text = String.format("%s-%s",
            SimpleDateFormat("MMM\u00a0d, yyyy", Locale.ENGLISH)
                .format(Date(item.issuanceTime)),
            SimpleDateFormat("MMM\u00a0d, yyyy", Locale.ENGLISH)
                .format(Date(item.issuanceTime + item.effectiveTime)))
        holder.binding.tvDesc.text = item.cardUseDesc
        holder.binding.ivChoose.visibility = View.GONE
        holder.binding.ivCheckBox.run {
            // The badge appears only on an exact match of this type string; any other type hides
            // it.
            if (item.cardNameType == "MONTHLY_REWARD_SVIP_COUPON") {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        holder.binding.ivViolatesTies.visibility = View.GONE
        holder.binding.tvFreiTxt.visibility = View.GONE
        holder.binding.ivChoose.visibility = View.VISIBLE
        holder.binding.ivChoose.run {
            // Compares against the row's current adapter position, so only the row at
            // selectedPosition gets the selected image.
            if (selectedPosition == holder.adapterPosition) {
                setImageResource(R.mipmap.ic_checkbox_selected)
            } else {
                setImageResource(R.mipmap.ic_checkbox_normal)
            }
        }
    }
}
