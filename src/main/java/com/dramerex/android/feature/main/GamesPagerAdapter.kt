/*
 * Serves the activity's fragments list to a ViewPager, reading it on each call so count and pages
 * follow that list's current contents.
 */
package com.dramerex.android.feature.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class GamesPagerAdapter(private val activity: NewUserLikeActivity, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {


    override fun getCount(): Int {
        return activity.fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return activity.fragments[position]
    }
}
