/*
 * Checks where WelcomeActivity sends the user. laterLaunch marks the guide as watched in
 * configDataStore before it builds the activity, lets 1500 ms pass and returns the class of
 * whatever activity started. A stored user then decides between login and main.
 */
package com.dramerex.android.feature.welcome

import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.util2.configDataStore
import com.dramerex.android.TestApp
import com.dramerex.android.feature.guide.GuideActivity
import com.dramerex.android.feature.login.LoginActivity
import com.dramerex.android.feature.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start: the launcher routes a first launch to the guide after its 1500 ms, a later one to login or main. */
@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    @Before
    fun startBackend() {
        TestApp.start()
    }

    private fun laterLaunch(): String? {
        // runBlocking makes the write finish before the activity is built.
        runBlocking { TestApp.app.configDataStore.edit { it[stringPreferencesKey("key_firstEnter")] = "already_watched" } }
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        TestApp.idle(1500)
        return TestApp.nextStarted()?.component?.className
    }

    @Test
    fun laterLaunchWithoutUserOpensLogin() {
        assertEquals(LoginActivity::class.java.name, laterLaunch())
    }

    @Test
    fun laterLaunchWithStoredUserOpensMain() {
        TestApp.signIn()
        assertEquals(MainActivity::class.java.name, laterLaunch())
    }

    @Test
    fun firstLaunchOpensTheGuide() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val app = RuntimeEnvironment.getApplication()
        // At 1400 ms the 1500 ms delay has not ended, so nothing has started yet. Peeking leaves
        // any intent in the queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400))
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
        // Another 200 ms brings the time to 1600 ms, past the delay, so the guide starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(GuideActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // The welcome screen finishes itself once it has routed on.
        assertEquals(true, welcome.isFinishing)
    }
}
