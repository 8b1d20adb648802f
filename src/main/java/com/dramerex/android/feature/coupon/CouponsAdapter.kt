/*
 * Binds coupons into rows showing name, validity range, use description and status marks. Through
 * the load-more module, the list can grow page by page, and use-button taps reach the child click
 * listener.
 */
package com.dramerex.android.feature.coupon

import android.view.View
import com.chad.library.adapter.base.module.LoadMoreModule as AdapterExtension
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemCouponBinding
import com.dramerex.android.entity.response.Coupon
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CouponsAdapter : BaseBindingQuickAdapter<Coupon, ItemCouponBinding>(ItemCouponInflater),
    AdapterExtension {

    init {
        // Taps are only possible on unused coupons, since other rows hide tvUse.
        addChildClickViewIds(R.id.tvUse)
    }

    override fun convert(holder: BaseViewHolder, item: Coupon) {
        val binding = (holder as BaseBindingHolder).binding

        binding.apply {
            tvName.text = item.cardName
            // The end date is issuance plus effective time, both in milliseconds; with a UTC
            // default zone, 0 and 86400000 give "Jan 1, 1970 - Jan 2, 1970". The non-breaking
            // space keeps month and day on one line.
            tvDate.text = "%s - %s".format(SimpleDateFormat("MMM\u00a0d, yyyy", Locale.ENGLISH).format(Date(item.issuanceTime)), SimpleDateFormat("MMM\u00a0d, yyyy", Locale.ENGLISH).format(Date(item.issuanceTime + item.effectiveTime)))
            tvAmount.text = item.cardUseDesc
            couponTag.visibility = View.GONE

            // The insurance tag appears only for this exact card type.
            if (item.cardNameType == "MONTHLY_REWARD_SVIP_COUPON") {
                tvTicketInsurance.visibility = View.VISIBLE
            } else {
                tvTicketInsurance.visibility = View.GONE
            }

            // Any status other than UNUSED, expired or otherwise, shows the expired mark.
            if (item.cardStatus == "UNUSED") {
                expiredMark.visibility = View.GONE
                tvUse.visibility = View.VISIBLE
            } else {
                expiredMark.visibility = View.VISIBLE
                tvUse.visibility = View.GONE
            }
        }
    }
}
