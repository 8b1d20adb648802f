/*
 * Inflates the wallet tab layout into an ActivityWalletTabBinding and serves as the inflater
 * function handed to the activityViewBinding delegate in WalletTabActivity. It requires the tab
 * strip, toolbar and pager to exist, failing with a NullPointerException that names the missing
 * ID, then builds the binding from the root.
 */
package com.dramerex.android.feature.wallet

import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityWalletTabBinding
import com.dramerex.android.widget.SlowViewPager
import com.google.android.material.tabs.TabLayout

object BindingInflater : (LayoutInflater) -> ActivityWalletTabBinding {
    override fun invoke(inflater: LayoutInflater): ActivityWalletTabBinding {
        val root = inflater.inflate(R.layout.activity_wallet_tab, null, false)
        // The layout's root must be a RelativeLayout, or this cast throws.
        val rootLayout = root as RelativeLayout
        val id1 = R.id.tabLayout
        val tabLayout = root.findViewById<TabLayout>(id1) ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(id1)}")
        val id2 = R.id.toolbar
        val toolbar = root.findViewById<Toolbar>(id2) ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(id2)}")
        val id3 = R.id.viewPager
        val viewPager = root.findViewById<SlowViewPager>(id3) ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(id3)}")
        // bind() takes the root as both the binding root and the rootLayout field.
        return ActivityWalletTabBinding.bind(rootLayout)
    }
}
