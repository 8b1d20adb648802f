/*
 * Inflates the coupons screen without a parent and checks its required views before binding. It
 * fails fast with the resource name of the first missing view.
 */
package com.dramerex.android.feature.coupon

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityCouponsBinding
import com.dramerex.android.widget.SlowViewPager
import com.google.android.material.tabs.TabLayout

object ActivityCouponsInflater : (LayoutInflater) -> ActivityCouponsBinding {
    override fun invoke(inflater: LayoutInflater): ActivityCouponsBinding {
        return inflater.inflate(R.layout.activity_coupons, null, false).let { view ->
            var i = R.id.tabLayout
            view.findViewById<TabLayout>(R.id.tabLayout)?.let { tabLayout ->
                i = R.id.viewPager
                view.findViewById<SlowViewPager>(R.id.viewPager)?.let { viewPager ->
                    return ActivityCouponsBinding.bind(view as LinearLayout)
                }
            }
            // Only reached when a lookup returned null.
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))
        }
    }
}
