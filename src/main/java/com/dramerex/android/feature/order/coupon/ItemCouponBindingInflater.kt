/*
 * Adapts the item binding's three-argument inflate into a function value, which
 * CouponsChooseAdapter passes to its base class to build row bindings.
 */
package com.dramerex.android.feature.order.coupon

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dramerex.android.databinding.ItemCouponBinding

object ItemCouponBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemCouponBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ) = ItemCouponBinding.inflate(inflater, parent, attachToRoot)
}
