/*
 * Checks the levels-and-tasks screen against a follow written into the Backend store before
 * launch. It is launched by explicit Intent, and its ViewPager holds three pages that are switched
 * in turn: levels, daily tasks and limited tasks. Each page's fragment is found in the activity's
 * fragment manager once its page is current, and its adapter is polled until loaded. The second
 * test taps an unfinished task's go button and expects MainActivity to start and this screen to
 * close.
 */
package com.dramerex.android.feature.level.taskcenter

import android.content.Intent
import backend.Backend
import com.dramerex.android.TestApp
import com.dramerex.android.feature.level.taskcenter.level.UserLevelFragment
import com.dramerex.android.feature.level.taskcenter.limit.LimitTaskFragment
import com.dramerex.android.feature.level.taskcenter.task.UserTaskFragment
import com.dramerex.android.feature.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Levels and tasks: a task done on the stand-in shows as done, and its experience reaches a level. */
@RunWith(RobolectricTestRunner::class)
class LevelAndTaskActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    @Test
    fun followTaskDoneShowsFinishedAndLevelReached() {
        val me = TestApp.signIn()
        val store = Backend.store()
        // This one follow is what marks FOLLOWER finished and gives the FOLLOW limited task a
        // count of 1.
        synchronized(store) {
            val other = store.createAccount()
            store.follows.computeIfAbsent(me.id) { LinkedHashMap() }[other.id] = store.now()
        }
        val activity = TestApp.launch<LevelAndTaskActivity>(Intent(TestApp.app, LevelAndTaskActivity::class.java))
            .get()
        val fragments = { activity.supportFragmentManager.fragments }
        TestApp.until(what = "the level tab") { fragments().filterIsInstance<UserLevelFragment>().isNotEmpty() }
        val levels = fragments().filterIsInstance<UserLevelFragment>().first()
        // Eight levels in all; reachLevel is true for IRON and BRONZE only.
        TestApp.until(what = "the levels") { levels.adapter.data.size == 8 }
        assertEquals(listOf("IRON", "BRONZE"), levels.adapter.data.filter { it.reachLevel }.map { it.level })

        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(com.dramerex.android.R.id.levelTaskViewPager)
        // Three pages, indexed 0 for levels, 1 for daily tasks and 2 for limited tasks.
        assertEquals(3, pager.adapter!!.count)
        pager.currentItem = 1
        val tasks = fragments().filterIsInstance<UserTaskFragment>().first()
        TestApp.until(what = "the daily tasks") { tasks.adapter.data.size == 2 }
        assertEquals(mapOf("LOGIN" to true, "FOLLOWER" to true), tasks.adapter.data.associate { it.taskCode to it.finish })
        pager.currentItem = 2
        // Gives the third page time to attach before its fragment is looked up.
        TestApp.idle(100)
        val limit = fragments().filterIsInstance<LimitTaskFragment>().first()
        assertEquals(1, limit.adapter.data.first { it.taskType == "FOLLOW" }.completeTotal)
    }

    @Test
    fun goOnUnfinishedFollowTaskOpensMain() {
        TestApp.signIn()
        val activity = TestApp.launch<LevelAndTaskActivity>(Intent(TestApp.app, LevelAndTaskActivity::class.java))
            .get()
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(com.dramerex.android.R.id.levelTaskViewPager)
        // Passing false skips the smooth scroll, so the page switches at once.
        pager.setCurrentItem(1, false)
        val tasks = activity.supportFragmentManager.fragments.filterIsInstance<UserTaskFragment>().first()
        TestApp.until(what = "the daily tasks") { tasks.adapter.data.size == 2 }
        // No follow is made in this test, so FOLLOWER is unfinished. If it were finished,
        // indexOfFirst would return -1 and the row position would be wrong.
        val follow = tasks.adapter.data.indexOfFirst { it.taskCode == "FOLLOWER" && !it.finish }
        val list = tasks.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(com.dramerex.android.R.id.recyclerView)
        // The data index is shifted by the header count to get the adapter position.
        val row = TestApp.shownRow(list, follow + tasks.adapter.headerLayoutCount)
        TestApp.tap(row.findViewById(com.dramerex.android.R.id.itemTaskGo))
        assertEquals(MainActivity::class.java.name, TestApp.started("main opened").component!!.className)
        assertTrue(activity.isFinishing)
    }
}
