/*
 * Tests the quick post screen. When it is opened with prefilled content, Save must close it, and
 * the card then read from the topic service must hold that content. The toolbar's navigation arrow
 * must also close the screen.
 */
package com.dramerex.android.feature.immediately.post

import android.view.View
import app.account.ApiClient
import app.account.TopicApi
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Quick posts: the card written on the post screen becomes the user's live card. */
@RunWith(RobolectricTestRunner::class)
class ImmediatelyPostActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
        TestApp.signIn()
    }

    @Test
    fun aQuickPostBecomesTheUsersCard() {
        // The content arrives in the route's extras, so the test types nothing.
        val activity = TestApp.open<ImmediatelyPostActivity>("/router/immediatelyPost") { it.withString("content", "Duo tonight?") }.get()
        TestApp.tap(activity.binding.toolbarBtnSave)
        // This allows up to 10000 for the save to finish and the screen to close.
        TestApp.until(10000, "the post screen to close") { activity.isFinishing }
        // !! fails the test if the service returns no card.
        val card = ApiClient.createService(TopicApi::class.java).getImmediatelyCard("https://community.example/immediately/get").blockingFirst().data!!
        assertEquals("Duo tonight?", card.content)
    }

    @Test
    fun theBackArrowLeavesThePostScreen() {
        val activity = TestApp.open<ImmediatelyPostActivity>("/router/immediatelyPost").get()
        val toolbar = activity.binding.toolbar
        // The navigation button is found by matching the toolbar's navigation content description,
        // and single() requires exactly one match.
        val back = ArrayList<View>().also { toolbar.findViewsWithText(it, toolbar.navigationContentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        TestApp.tap(back.single())
        TestApp.until(3000, "the post screen to close") { activity.isFinishing }
    }
}
