package com.dramerex.android.feature.profile.service

import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.dramerex.android.R
import backend.OrdersSeed
import com.dramerex.android.TestApp
import com.dramerex.android.feature.order.comment.OrderCommentActivity
import com.dramerex.android.feature.profile.UserProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A skill's page lists the ratings its buyers left on their orders of that skill. */
@RunWith(RobolectricTestRunner::class)
class SkillProfileFragmentTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    private fun rate(orderNo: String, text: String) {
        val comment = TestApp.open<OrderCommentActivity>("/router/orderComment") {
            it.withString("orderNo", orderNo).withBoolean("isReview", true)
        }.get()
        comment.binding.orderCommentReview.setText(text)
        comment.binding.orderCommentSubmit.performClick()
        TestApp.until(what = "the comment saved") { comment.isFinishing }
    }

    @Test
    fun aSkillShowsTheRatingsOfItsOrdersOnly() {
        val seller = OrdersSeed.account("seller@example.com", "Sela")
        synchronized(Backend.store()) { seller.profile.addProperty("authStatus", 2) }
        val skillId = OrdersSeed.skill(seller, 1, "Duo ranked", 500L).also(OrdersSeed::approve)
        val otherSkill = OrdersSeed.skill(seller, 2, "Casual", 500L).also(OrdersSeed::approve)
        val buyer = TestApp.signIn("buyer@example.com")
        OrdersSeed.credit(buyer, 1000)
        rate(OrdersSeed.completedOrder(buyer, seller, skillId), "Carried me to gold")
        rate(OrdersSeed.completedOrder(buyer, seller, otherSkill), "Nice chat")

        val profile = TestApp.open<UserProfileActivity>("/router/userProfile") {
            it.withInt("userId", seller.id).withInt("currItem", 1).withInt("skillId", skillId)
        }.get()
        val list = profile.findViewById<RecyclerView>(R.id.commentRecycleView)
        TestApp.until(8000, "the ratings") { (list?.adapter as CommentAdapter?)?.data?.isNotEmpty() == true }
        assertEquals(listOf("Carried me to gold"), (list.adapter as CommentAdapter).data.map { it.content })
    }
}
