/*
 * The test registers itself on the default EventBus to count OnUserLevelUpEvent posts. It signs
 * in, posts OnLoginStatusChanged(true) and waits until Backend records the account's subscription
 * to /user/topic/common. One test pushes USER_LEVEL_UP on that topic and waits for one event. The
 * other logs out, signs a second account in and waits for that account's subscription. The After
 * step unregisters and logs out so nothing carries into the next test.
 */
package app.net.config

import app.model.user.AppUtils
import backend.Backend
import com.dramerex.android.TestApp
import com.dramerex.android.event.OnLoginStatusChanged
import com.dramerex.android.event.OnUserLevelUpEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The push channel: after log-in the app subscribes over STOMP and acts on what the backend pushes. */
@RunWith(RobolectricTestRunner::class)
class StompManagerTest {
    /**
     * JUnit makes a new instance for each test, so this starts at zero and == 1 means exactly one
     * event arrived.
     */
    private var levelUps = 0

    @Subscribe
    fun onLevelUp(event: OnUserLevelUpEvent) {
        levelUps++
    }

    @Before
    fun start() {
        TestApp.start()
        EventBus.getDefault().register(this)
    }

    @After
    fun stop() {
        EventBus.getDefault().unregister(this)
        AppUtils.logout(TestApp.app)
    }

    @Test
    fun aPushedLevelUpReachesTheApp() {
        val account = TestApp.signIn()
        EventBus.getDefault().post(OnLoginStatusChanged(true))
        // The push waits for the subscription, since a message sent before it would reach no one.
        TestApp.until(what = "the common topic subscription") { Backend.subscribed(account.id, "/user/topic/common") }
        Backend.push(account.id, "/user/topic/common", """{"eventType":"USER_LEVEL_UP"}""")
        TestApp.until(what = "the level-up event") { levelUps == 1 }
    }

    @Test
    fun aSignInAfterALogOutSubscribesAgain() {
        val first = TestApp.signIn()
        EventBus.getDefault().post(OnLoginStatusChanged(true))
        TestApp.until(what = "the first subscription") { Backend.subscribed(first.id, "/user/topic/common") }
        AppUtils.logout(TestApp.app)
        val second = TestApp.signIn("second@example.com")
        EventBus.getDefault().post(OnLoginStatusChanged(true))
        TestApp.until(what = "the second subscription") { Backend.subscribed(second.id, "/user/topic/common") }
    }
}
