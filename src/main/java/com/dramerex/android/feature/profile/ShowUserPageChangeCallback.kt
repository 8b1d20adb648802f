/*
 * Forwards each ViewPager2 page selection to the profile activity so that its action buttons match
 * the page now shown.
 */
package com.dramerex.android.feature.profile

import androidx.viewpager2.widget.ViewPager2

class ShowUserPageChangeCallback(val activity: UserProfileActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        activity.updateActionButtons(position)
    }
}
