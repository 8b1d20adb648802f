/*
 * Serves the profile pager's pages straight from the activity's fragments list, so the page count
 * and order follow that list. The activity must fill the list before the pager asks for items.
 */
package com.dramerex.android.feature.profile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ShowUserPagerAdapter(val activity: UserProfileActivity,
                            fm: FragmentManager,
                            lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int {
        return activity.fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return activity.fragments[position]
    }
}
