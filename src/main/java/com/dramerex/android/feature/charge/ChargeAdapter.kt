/*
 * Binds each ChargeProduct row of the charge list. The charge amount and the pay amount are
 * divided by 100 and shown with two decimals, and the price gets a leading dollar sign. The
 * selected flag switches the check mark and the row background. ItemInflater supplies the row
 * bindings to the base adapter.
 */
package com.dramerex.android.feature.charge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemChargeProductBinding
import com.dramerex.android.entity.response.ChargeProduct
import java.math.BigDecimal

class ChargeAdapter : BaseBindingQuickAdapter<ChargeProduct, ItemChargeProductBinding>(
    ChargeAdapter.ItemInflater
) {

    /**
     * Passed to the base adapter's constructor so it can build a binding for each new row.
     */
    object ItemInflater : (LayoutInflater, ViewGroup, Boolean) -> ItemChargeProductBinding {
        override fun invoke(
            inflater: LayoutInflater,
            parent: ViewGroup,
            attachToRoot: Boolean
        ): ItemChargeProductBinding {
            return ItemChargeProductBinding.inflate(inflater, parent, attachToRoot)
        }
    }

    /**
     * The holder is cast to BaseBindingHolder, so every row holder must be of that type.
     */
    override fun convert(
        helper: BaseViewHolder,
        item: ChargeProduct
    ) = with((helper as BaseBindingHolder).binding) {
        // Divides by 100 and then sets scale 2. For example, 500 becomes 5 and then "5.00", and
        // 1999 becomes "19.99".
        this.tvBuff.text = BigDecimal(item.chargeAmount).divide(BigDecimal(100)).setScale(2).toString()
        this.tvPrice.text = "$".plus(BigDecimal(item.payAmount).divide(BigDecimal(100)).setScale(2))
        // Both branches set the visibility and the background, so a recycled row never keeps the
        // selected look of an earlier item.
        if (item.selected) {
            this.ivChecked.visibility = View.VISIBLE
            this.layoutContainer.setBackgroundResource(R.drawable.bg_charge_item_selected)
        } else {
            this.ivChecked.visibility = View.GONE
            this.layoutContainer.setBackgroundResource(R.drawable.shape_ededfb_and_302f3d_r_4)
        }
        // Makes the with block, and so convert, evaluate to Unit.
        Unit
    }
}
