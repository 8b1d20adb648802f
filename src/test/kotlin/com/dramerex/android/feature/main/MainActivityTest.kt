package com.dramerex.android.feature.main

import com.dramerex.android.TestApp
import com.dramerex.android.feature.community.CommunityFragment
import com.dramerex.android.feature.epals.EpalsFragment
import com.dramerex.android.feature.me.MeFragment
import com.dramerex.android.feature.message.MessageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main screen as a signed-in launch reaches it: its four tabs over the pager. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun start() {
        TestApp.start()
        TestApp.signIn()
    }

    @Test
    fun opensWithItsFourTabsAndSwitchesOnATap() {
        val main = TestApp.open<MainActivity>("/router/main").get()
        TestApp.idle(500)
        val adapter = main.binding.viewPager.adapter as MainPagerAdapter
        assertEquals(
            listOf(EpalsFragment::class, CommunityFragment::class, MessageFragment::class, MeFragment::class),
            adapter.fragments.map { it::class })
        assertEquals(0, main.binding.viewPager.currentItem)
        assertTrue(main.binding.firstTab.isSelected)

        main.binding.fourthTab.performClick()
        TestApp.idle(100)
        assertEquals(3, main.binding.viewPager.currentItem)
        assertTrue(main.binding.fourthTab.isSelected)
        assertTrue(!main.binding.firstTab.isSelected)
    }
}
