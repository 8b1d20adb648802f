/*
 * Opens the become-an-e-pal side screens by their router paths through TestApp and checks that
 * they stay open and show what they were given. Every test first starts TestApp and signs in the
 * same e-pal account. The shared Game value is passed to the select list, which loads either
 * servers or levels depending on the type extra. The last test gives the time picker a range
 * running from 12 PM to 1 PM and checks that Today accepts it.
 */
package com.dramerex.android.feature.become

import android.app.Activity
import android.content.Intent
import android.view.View
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.PickedTime
import com.dramerex.android.entity.response.Game
import com.dramerex.android.feature.become.link.VideoLinkEditActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The screens the game setting steps open: the game's dictionaries on the select list, and the side screens. */
@RunWith(RobolectricTestRunner::class)
class BecomeScreensTest {
    /**
     * The level, large-area, role and style flags are all 1, and the select-list test passes this
     * game as its game extra.
     */
    private val lol = Game(id = 1, name = "League of Legends", levelStatus = 1, largeAreaStatus = 1, roleStatus = 1, styleStatus = 1)

    @Before
    fun start() {
        TestApp.start()
        TestApp.signIn("epal@example.com")
    }

    @Test
    fun theSelectListShowsTheGamesServersAndLevels() {
        // Type 0 asks the list for the game's servers and type 3 for its levels, each with an
        // empty selectedCodes list.
        val servers = TestApp.open<Activity>("/router/servers") { it.withParcelable("game", lol).withInt("type", 0).withStringArrayList("selectedCodes", arrayListOf()) }.get()
        TestApp.until(what = "the servers") { "Europe" in TestApp.texts(servers) }
        val levels = TestApp.open<Activity>("/router/servers") { it.withParcelable("game", lol).withInt("type", 3).withStringArrayList("selectedCodes", arrayListOf()) }.get()
        TestApp.until(what = "the levels") { "Diamond" in TestApp.texts(levels) }
        // The levels screen must not also carry the servers' entries, so each type loads only its
        // own dictionary.
        assertFalse("Europe" in TestApp.texts(levels))
    }

    @Test
    fun theSideScreensOfTheStepsOpen() {
        val screens = listOf(
            TestApp.open<Activity>("/router/introducation") { it.withInt("introType", 0).withString("intro", "Calm shot caller") }.get(),
            TestApp.open<Activity>("/router/pickTime") { it.withParcelable("pickedTime", PickedTime()) }.get(),
            TestApp.open<Activity>("/router/addPanel").get(),
            TestApp.launch<Activity>(Intent(TestApp.app, VideoLinkEditActivity::class.java)).get(),
            TestApp.open<Activity>("/router/become").get(),
        )
        // Half a second lets each screen's start-up work run before the test checks that none of
        // them finished itself.
        TestApp.idle(500)
        // The class name is the assertion message, so a failure names the screen that closed.
        screens.forEach { assertFalse(it.javaClass.simpleName, it.isFinishing) }
        // screens[0] is the introduction screen, which was opened with this intro text.
        assertTrue("Calm shot caller" in TestApp.texts(screens[0]))
    }

    @Test
    fun anAfternoonFromTwelveToOneIsTaken() {
        // 12:00 PM to 01:00 PM: hour indexes 11 and 0, both in the afternoon
        val pick = TestApp.open<Activity>("/router/pickTime") {
            it.withParcelable("pickedTime", PickedTime(isAvailable = true, startHour = 11, startIsAM = false, endHour = 0, endIsPM = true))
        }.get()
        TestApp.idle(500)
        TestApp.tap(pick.findViewById<View>(R.id.btnToday))
        // A finished screen shows that the picker took the range and closed.
        assertTrue(pick.isFinishing)
    }
}
