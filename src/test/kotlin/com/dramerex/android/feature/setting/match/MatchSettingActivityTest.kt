/*
 * Checks match settings against the backend: the user's products appear as games, and a message
 * plus a game selection are saved and read back. The games picker is launched from the recorded
 * intent, and its result is handed back by hand. Games that are turned off stay in the saved
 * setting as not open, rather than being removed. A second test recreates the picker before
 * confirming and checks that its result holds only real games.
 */
package com.dramerex.android.feature.setting.match

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.ProfilesArea
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.response.EpalMatchSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Match settings: the message and the games picked are saved on the stand-in and read back. */
@RunWith(RobolectricTestRunner::class)
class MatchSettingActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    /**
     * Waits for matchSetting, because the screen loads it from the backend and the tests read its
     * adapter and list.
     */
    private fun openSetting(): MatchSettingActivity {
        val setting = TestApp.open<MatchSettingActivity>("/router/epalMatchSetting").get()
        TestApp.until(5000, "the setting") { setting.matchSetting != null }
        return setting
    }

    @Test
    fun aMessageAndGamesAreSavedAndReadBack() {
        val me = TestApp.signIn()
        synchronized(Backend.store()) {
            ProfilesArea.addProduct(Backend.store(), me, 1, "Tactical Shooter", "Ranked", 2000)
            ProfilesArea.addProduct(Backend.store(), me, 3, "Block Builder", "Build", 1000)
        }
        val setting = openSetting()
        // Both products of the user show up as match games, in no order the test relies on.
        assertEquals(setOf("Tactical Shooter", "Block Builder"), setting.adapter.pmsList.map { it.productName }.toSet())
        setting.binding.etContent.setText("Ready for ranked")

        // Tapping this field opens the games picker, whose intent is taken next.
        TestApp.tap(setting.binding.emailInputLayout)
        val request = TestApp.nextStarted()!!
        val games = TestApp.launch<MatchGamesActivity>(request).get()
        val rows = games.findViewById<RecyclerView>(R.id.recyclerview)
        // The rows must be laid out first. Tapping "Block Builder" turns it off, which leaves only
        // "Tactical Shooter" after the confirm.
        TestApp.idle(100)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Block Builder" in TestApp.texts(it) }.let(TestApp::tap)
        TestApp.tap(games.findViewById<android.view.View>(R.id.btnConfirm))
        assertEquals(Activity.RESULT_OK, shadowOf(games).resultCode)
        // The picker's result goes back to the setting screen by hand, because they were launched
        // separately.
        shadowOf(setting).receiveResult(request, Activity.RESULT_OK, shadowOf(games).resultIntent)
        assertEquals(listOf("Tactical Shooter"), setting.adapter.pmsList.map { it.productName })

        TestApp.tap(setting.binding.btnSubmit)
        // The screen finishing marks the save as done before the setting is reopened.
        TestApp.until(5000, "the save") { setting.isFinishing }

        val again = openSetting()
        assertEquals("Ready for ranked", again.binding.etContent.text.toString())
        assertEquals(listOf("Tactical Shooter"), again.adapter.pmsList.map { it.productName })
        // The turned-off game is still stored with isOpenMatch false. The adapter lists only the
        // games that are open.
        assertTrue(again.matchSetting!!.listPms.any { it.productName == "Block Builder" && !it.isOpenMatch })
    }

    @Test
    fun theGamesScreenTurnedReturnsOnlyRealGames() {
        val me = TestApp.signIn()
        synchronized(Backend.store()) { ProfilesArea.addProduct(Backend.store(), me, 1, "Tactical Shooter", "Ranked", 2000) }
        val setting = openSetting()
        TestApp.tap(setting.binding.emailInputLayout)
        // recreate rebuilds the picker, as after a configuration change, before its confirm is
        // tapped.
        val games = TestApp.launch<MatchGamesActivity>(TestApp.nextStarted()!!).recreate().get()
        TestApp.tap(games.findViewById<android.view.View>(R.id.btnConfirm))
        // The picker returns its selection as a parcelable list under "games".
        val returned = shadowOf(games).resultIntent.getParcelableArrayListExtra<EpalMatchSetting.Pms>("games")!!
        assertEquals(listOf("Tactical Shooter"), returned.map { it.productName })
    }
}
