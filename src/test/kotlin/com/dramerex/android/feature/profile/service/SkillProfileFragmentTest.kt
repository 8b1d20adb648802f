/*
 * Tests a skill's page inside the user profile, opened on page 1 with a `skillId` extra. Seeded
 * through `OrdersSeed`, the tests cover ratings filtered to that skill, the report entry in a
 * rating's more menu, expanding the skill's details and recommended e-pals. Ratings are created
 * through the real comment screen by the `rate` helper, so they take the app's own save path.
 * Views inside the pager are looked up again inside each wait, because they exist only after the
 * page lays out.
 */
package com.dramerex.android.feature.profile.service

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import backend.Backend
import com.dramerex.android.R
import backend.OrdersSeed
import com.dramerex.android.TestApp
import com.dramerex.android.feature.epal.EpalSkillAdapter
import com.dramerex.android.feature.order.comment.OrderCommentActivity
import com.dramerex.android.feature.profile.UserProfileActivity
import com.dramerex.android.feature.report.ReportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A skill's page: the ratings its buyers left on their orders of that skill, and similar skills of other e-pals. */
@RunWith(RobolectricTestRunner::class)
class SkillProfileFragmentTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    /**
     * Rates a finished order through the comment screen in review mode. It waits until that screen
     * finishes, because the rating is saved before the screen closes.
     */
    private fun rate(orderNo: String, text: String) {
        val comment = TestApp.open<OrderCommentActivity>("/router/orderComment") {
            it.withString("orderNo", orderNo).withBoolean("isReview", true)
        }.get()
        comment.binding.orderCommentReview.setText(text)
        TestApp.tap(comment.binding.orderCommentSubmit)
        TestApp.until(what = "the comment saved") { comment.isFinishing }
    }

    @Test
    fun aSkillShowsTheRatingsOfItsOrdersOnly() {
        val seller = OrdersSeed.account("seller@example.com", "Sela")
        synchronized(Backend.store()) { seller.profile.addProperty("authStatus", 2) }
        // Both skills are approved, so both appear as skills of the seller.
        val skillId = OrdersSeed.skill(seller, 1, "Duo ranked", 500L).also(OrdersSeed::approve)
        val otherSkill = OrdersSeed.skill(seller, 2, "Casual", 500L).also(OrdersSeed::approve)
        val buyer = TestApp.signIn("buyer@example.com")
        OrdersSeed.credit(buyer, 1000)
        rate(OrdersSeed.completedOrder(buyer, seller, skillId), "Carried me to gold")
        // The second rating belongs to the seller's other skill, so it must not appear on the
        // first skill's page.
        rate(OrdersSeed.completedOrder(buyer, seller, otherSkill), "Nice chat")

        val profile = TestApp.open<UserProfileActivity>("/router/userProfile") {
            it.withInt("userId", seller.id).withInt("currItem", 1).withInt("skillId", skillId)
        }.get()
        // The skill tab's views come with the pager's first layout, so they are looked up while waiting.
        fun list() = profile.findViewById<RecyclerView>(R.id.commentRecycleView)
        TestApp.until(8000, "the ratings") { (list()?.adapter as CommentAdapter?)?.data?.isNotEmpty() == true }
        // Exactly one rating is shown, so ratings are filtered by skill and not only by seller.
        assertEquals(listOf("Carried me to gold"), (list().adapter as CommentAdapter).data.map { it.content })
        // Below the skill's details, its services are laid out to scroll to and tap.
        TestApp.shownRow(profile.findViewById(R.id.servicesRecycleView))
    }

    @Test
    fun aRatingsMoreButtonOffersTheReport() {
        val seller = OrdersSeed.account("seller@example.com", "Sela")
        val skillId = OrdersSeed.skill(seller, 1, "Duo ranked", 500L).also(OrdersSeed::approve)
        val buyer = TestApp.signIn("buyer@example.com")
        OrdersSeed.credit(buyer, 1000)
        rate(OrdersSeed.completedOrder(buyer, seller, skillId), "Carried me to gold")
        val profile = TestApp.open<UserProfileActivity>("/router/userProfile") {
            it.withInt("userId", seller.id).withInt("currItem", 1).withInt("skillId", skillId)
        }.get()
        TestApp.until(8000, "the rating") { profile.findViewById<RecyclerView>(R.id.commentRecycleView)?.adapter?.itemCount == 1 }
        // Only the row that is shown and bound has its more button.
        TestApp.tap(TestApp.shownRow(profile.findViewById(R.id.commentRecycleView)).findViewById(R.id.ivMore))
        // The menu opens as a dialog, and the newest dialog is taken to be that menu.
        val sheet = ShadowDialog.getLatestDialog()
        TestApp.idle(100)
        // `single()` requires exactly one view whose text is "Report" in the dialog, so a
        // duplicate or missing entry fails here.
        TestApp.tap(ArrayList<View>().also { sheet.window!!.decorView.findViewsWithText(it, "Report", View.FIND_VIEWS_WITH_TEXT) }.single())
        assertEquals(ReportActivity::class.java.name, TestApp.started("the report").component!!.className)
    }

    @Test
    fun moreShowsAllTheSkillsDetails() {
        val seller = OrdersSeed.account("seller@example.com", "Sela")
        // This skill is not approved, yet it still shows on its own page.
        val skillId = OrdersSeed.skill(seller, 1, "Duo ranked", 500L)
        synchronized(Backend.store()) {
            // `single()` requires that the seller has only this skill. The level and the role list
            // added to it give two detail entries to lay out.
            OrdersSeed.skills(seller).single().apply {
                addProperty("levelName", "Gold")
                add("roleName", JsonArray().apply { add("Support") })
            }
        }
        TestApp.signIn("buyer@example.com")

        val profile = TestApp.open<UserProfileActivity>("/router/userProfile") {
            it.withInt("userId", seller.id).withInt("currItem", 1).withInt("skillId", skillId)
        }.get()
        fun details() = profile.findViewById<ViewGroup>(R.id.gameDetailContainer)
        fun more() = profile.findViewById<View>(R.id.tvDetailMore)
        // When collapsed, only the first detail is laid out, and the more button is visible.
        TestApp.until(8000, "the first detail and more") { details()?.childCount == 1 && more()?.isShown == true }
        // The skill's other answers land first: each binds the skill again, collapsed.
        Backend.awaitIdle(2000)
        TestApp.idle(100)
        TestApp.tap(more())
        // After the tap, both details show and the more button hides.
        assertEquals(2, details().childCount)
        assertFalse(more().isShown)
    }

    @Test
    fun aSkillRecommendsOtherEpalsOfTheSameGameAndSex() {
        val seller = OrdersSeed.account("seller@example.com", "Sela")
        val skillId = OrdersSeed.skill(seller, 1, "Duo ranked", 500L)
        // A second skill of the seller on the same game, which must not be recommended to itself.
        OrdersSeed.skill(seller, 1, "Coaching", 900L)
        val rita = OrdersSeed.account("rita@example.com", "Rita")
        OrdersSeed.skill(rita, 1, "Ranked", 400L)
        // Vic's skill is on game 2, so it is outside the skill's game.
        OrdersSeed.skill(OrdersSeed.account("vic@example.com", "Vic"), 2, "Ranked", 400L)
        val max = OrdersSeed.account("max@example.com", "Max")
        OrdersSeed.skill(max, 1, "Ranked", 400L)
        synchronized(Backend.store()) {
            // Seller and Rita get the same `sex` value and Max another, so only Rita matches both
            // game and sex.
            for (a in listOf(seller, rita)) a.profile.addProperty("sex", 1)
            max.profile.addProperty("sex", 0)
            seller.profile.addProperty("authStatus", 2)
        }
        TestApp.signIn("buyer@example.com")

        val profile = TestApp.open<UserProfileActivity>("/router/userProfile") {
            it.withInt("userId", seller.id).withInt("currItem", 1).withInt("skillId", skillId).withString("shareCode", "")
        }.get()
        fun list() = profile.findViewById<RecyclerView>(R.id.epalsRecycleView)
        TestApp.until(8000, "the recommended skills") { (list()?.adapter as EpalSkillAdapter?)?.data?.isNotEmpty() == true }
        // Only Rita is recommended. This excludes the seller's own skills, Vic's other game and
        // Max's other sex.
        assertEquals(listOf("Rita"), (list().adapter as EpalSkillAdapter).data.map { it.userName })
    }
}
