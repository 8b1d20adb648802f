package com.dramerex.android.feature.order.coupon

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityChooseCouponBinding

/**
 * Inflates the binding. It fails fast, naming the resource, when any required view is absent.
 */
object ChooseCouponBindingInflater : (LayoutInflater) -> ActivityChooseCouponBinding {

    override fun invoke(inflater: LayoutInflater): ActivityChooseCouponBinding {
        // The binding's own inflate checks every required view and names a missing one.
        return ActivityChooseCouponBinding.inflate(inflater)
    }
}
