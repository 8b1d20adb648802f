/*
 * Supplies the coupon row layout as a function object that an adapter can use; the generated
 * binding does the inflating and attaching.
 */
package com.dramerex.android.feature.coupon

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dramerex.android.databinding.ItemCouponBinding

object ItemCouponInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemCouponBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): ItemCouponBinding {
        return ItemCouponBinding.inflate(inflater, root, attachToRoot)
    }
}
