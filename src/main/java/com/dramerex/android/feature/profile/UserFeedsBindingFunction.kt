/*
 * Converts a fragment root view into FragmentUserFeedsBinding after checking that the indicator
 * group, both tabs and the pager exist, in that order. If a check fails it throws, naming the
 * first view that was not found.
 */
package com.dramerex.android.feature.profile

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.viewpager2.widget.ViewPager2
import com.dramerex.android.R
import com.dramerex.android.databinding.FragmentUserFeedsBinding

object UserFeedsBindingFunction : (View) -> FragmentUserFeedsBinding {
    override fun invoke(view: View): FragmentUserFeedsBinding {
        // id of the view being looked up, reported if it is missing
        var id = R.id.userFeedsIndicator
        val indicator = view.findViewById<RadioGroup>(R.id.userFeedsIndicator)
        if (indicator != null) {
            // The id is advanced before each lookup, so a failure reports the view that was
            // missing. For example, if tab2 is absent, the message names userFeedsTab2.
            id = R.id.userFeedsTab1
            val tab1 = view.findViewById<RadioButton>(R.id.userFeedsTab1)
            if (tab1 != null) {
                id = R.id.userFeedsTab2
                val tab2 = view.findViewById<RadioButton>(R.id.userFeedsTab2)
                if (tab2 != null) {
                    id = R.id.userFeedsViewPager
                    val viewPager = view.findViewById<ViewPager2>(R.id.userFeedsViewPager)
                    if (viewPager != null) {
                        return FragmentUserFeedsBinding.bind(view)
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name so the message is readable.
        throw NullPointerException(
            "Missing required view with ID: ${
                view.resources.getResourceName(id)
            }"
        )
    }

}
