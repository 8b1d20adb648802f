/*
 * Walks the link button through its text states. It first shows the authorize label, then the
 * cancel label after an OnTwitchTokenCode event is posted on the default EventBus, and the
 * authorize label again after a tap. Posting the event takes the place of the sign-in page's
 * return, so the screen has to be listening before the post.
 */
package com.dramerex.android.feature.creator

import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.event.OnTwitchTokenCode
import org.greenrobot.eventbus.EventBus
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The creator links a channel with the token the sign-in page returns, and removes the link. */
@RunWith(RobolectricTestRunner::class)
class LinkTwitchActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
        TestApp.signIn()
    }

    @Test
    fun aTokenLinksTheChannelAndCancelUnlinksIt() {
        val activity = TestApp.open<LinkTwitchActivity>("/router/creatorLinkTwitch").get()
        val button = activity.binding.tvLinkTwitch
        // Waiting for the first label also makes sure the screen is up before the event is posted.
        TestApp.until(5000, "the status") { button.text == activity.getString(R.string.authorize_your_twitch) }

        EventBus.getDefault().post(OnTwitchTokenCode("token-1"))
        TestApp.until(5000, "the link") { button.text == activity.getString(R.string.cancel_authorize) }

        // Tapping while linked removes the link.
        TestApp.tap(button)
        TestApp.until(5000, "the unlink") { button.text == activity.getString(R.string.authorize_your_twitch) }
    }
}
