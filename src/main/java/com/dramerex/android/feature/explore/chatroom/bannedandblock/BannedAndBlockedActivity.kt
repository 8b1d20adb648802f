/*
 * Shows one tab per entry in pages. Selecting a tab builds a fresh fragment, gives it roomId and
 * replaces the container with it. The listener is registered before the tabs are added, so the
 * first addTab selects that tab, fires onTabSelected and shows the muted list without a tap.
 */
package com.dramerex.android.feature.explore.chatroom.bannedandblock

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.google.android.material.tabs.TabLayout

/**
 * The room owner's lists of muted and blacklisted users of the room "roomId" (an Int extra), one
 * tab each.
 */
@Route(path = "/router/bannedAndBlocked")
class BannedAndBlockedActivity : AbsCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_banned_and_blocked)
        // A missing extra gives room 0.
        val roomId = intent.getIntExtra("roomId", 0)
        val pages = listOf<Pair<Int, () -> Fragment>>(
            R.string.room_banned to { BannedFragment() },
            R.string.room_blocked to { BlockedFragment() }
        )
        val tabs = findViewById<TabLayout>(R.id.bannedAndBlockedTabs)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Each selection creates a new fragment, and replace removes the one shown before.
                val fragment = pages[tab.position].second().apply { arguments = bundleOf("roomId" to roomId) }
                supportFragmentManager.beginTransaction().replace(R.id.bannedAndBlockedContainer, fragment).commit()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Tabs are added in pages order, so each tab position matches its index in pages.
        pages.forEach { tabs.addTab(tabs.newTab().setText(it.first)) }
    }
}
