package com.dramerex.android.feature.main

import backend.Backend
import backend.MainSettingsArea
import com.dramerex.android.TestApp
import com.dramerex.android.feature.notify.ServerUpdateNotifyActivity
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

    @Test
    fun aServerMaintenanceUnderWayShowsItsNotice() {
        val now = System.currentTimeMillis()
        MainSettingsArea.announceServerUpdate(Backend.store(), now - 60_000, now + 3_600_000, "Back at ten")
        TestApp.open<MainActivity>("/router/main")
        TestApp.until(5000, "the maintenance notice") {
            generateSequence { TestApp.nextStarted() }.any {
                it.component?.className == ServerUpdateNotifyActivity::class.java.name && it.getStringExtra("desc") == "Back at ten"
            }
        }
    }

    @Test
    fun aMaintenanceAlreadyOverShowsNothing() {
        val now = System.currentTimeMillis()
        MainSettingsArea.announceServerUpdate(Backend.store(), now - 7_200_000, now - 3_600_000, "Over")
        TestApp.open<MainActivity>("/router/main")
        TestApp.idle(1500)
        assertTrue(generateSequence { TestApp.nextStarted() }.none { it.component?.className == ServerUpdateNotifyActivity::class.java.name })
    }
}
