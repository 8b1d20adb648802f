package com.dramerex.android.feature.setting

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.helper.PreferencesStore
import app.util2.configDataStore
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.feature.welcome.WelcomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import java.security.Permission

/**
 * Appearance (/router/Appearance): a chosen day/night mode is stored as "DayNightType", which
 * EpalApplication reads at start, and the app restarts from the launcher. The restart ends the
 * process (exitProcess); here that exit is refused so the test's JVM lives on.
 */
@RunWith(RobolectricTestRunner::class)
class AppearanceActivityTest {
    @Before
    fun start() {
        TestApp.start()
        TestApp.signIn()
        @Suppress("DEPRECATION")
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw SecurityException("exit refused in the test")
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
        })
    }

    @After
    fun allowExit() {
        @Suppress("DEPRECATION")
        System.setSecurityManager(null)
        // The next test's application starts before TestApp.start empties the stores: no mode left stored.
        runBlocking { TestApp.app.configDataStore.edit { it.clear() } }
    }

    private fun choose(button: Int): AppearanceActivity {
        val appearance = TestApp.open<AppearanceActivity>("/router/Appearance").get()
        while (TestApp.nextStarted() != null) Unit
        TestApp.tap(appearance.findViewById<View>(button))
        TestApp.idle(100)
        return appearance
    }

    @Test
    fun choosingLightStoresItAndRestartsTheApp() {
        // Nothing stored: the application started dark.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        choose(R.id.btnLight)
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmBtn))
        TestApp.idle(100)

        assertEquals(1, PreferencesStore.getInt(TestApp.app, "DayNightType", 0))
        val restart = TestApp.nextStarted()!!
        assertEquals(WelcomeActivity::class.java.name, restart.component?.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
    }

    @Test
    fun choosingTheCurrentModeAsksNothing() {
        choose(R.id.btnDark)
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(0, PreferencesStore.getInt(TestApp.app, "DayNightType", 0))
    }
}
