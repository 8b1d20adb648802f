package com.dramerex.android.feature.welcome

import android.os.Looper
import backend.Backend
import com.dramerex.android.feature.guide.GuideActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start: the launcher routes a first launch to the guide after its 1500 ms. */
@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    @Before
    fun startBackend() {
        Backend.start()
    }

    @Test
    fun firstLaunchOpensTheGuide() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400))
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(GuideActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals(true, welcome.isFinishing)
    }
}
