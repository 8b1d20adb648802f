package com.dramerex.android.feature.order.coupon

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityChooseCouponBinding

/**
 * Builds the binding by hand. It fails fast, naming the resource, when any required view is
 * absent.
 */
object ChooseCouponBindingInflater : (LayoutInflater) -> ActivityChooseCouponBinding {

    override fun invoke(inflater: LayoutInflater): ActivityChooseCouponBinding {
        // The null parent and attachToRoot false mean the caller attaches the root itself.
        val root = inflater.inflate(R.layout.activity_choose_coupon, null, false)
        val btnConfirm = root.findViewById<Button?>(R.id.btnConfirm)
        if (btnConfirm == null) {
            val resName = root.resources.getResourceName(R.id.btnConfirm)

            throw NullPointerException("Missing required view with ID: $resName")
        }
        // The root must be a LinearLayout. It fills both the root slot and a view slot of the
        // binding.
        val linearLayout = root as LinearLayout
        val recyclerView = root.findViewById<RecyclerView?>(R.id.recyclerView)
        if (recyclerView == null) {
            val resName = root.resources.getResourceName(R.id.recyclerView)

            throw NullPointerException("Missing required view with ID: $resName")
        }
        val toolbar = root.findViewById<Toolbar?>(R.id.toolbar)
        if (toolbar == null) {
            val resName = root.resources.getResourceName(R.id.toolbar)

            throw NullPointerException("Missing required view with ID: $resName")
        }

        return ActivityChooseCouponBinding(linearLayout, btnConfirm, linearLayout,
            recyclerView, toolbar)
    }
}
