/*
 * Drives the topic detail screen through TestApp. Each test posts a topic with postTopic, opens
 * the screen by its route, and then polls the activity's state with TestApp.until instead of
 * asserting at once. The comment widget at the bottom sends a top-level comment first and, after
 * switchComment, a reply to that comment. The like test reads the topic back through TopicApi to
 * check the count stored by the server. Another test seeds 21 replies through the API and pages
 * through them in TopicCommentReplyListActivity, and the last test opens an id that the test
 * expects to have no topic.
 */
package com.dramerex.android.feature.community.detail

import androidx.recyclerview.widget.RecyclerView
import app.account.ApiClient
import app.account.TopicApi
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.QueryTopicDetailDTO
import com.dramerex.android.entity.dto.TopicCommentDTO
import com.dramerex.android.entity.dto.TopicReplyCommentDTO
import com.dramerex.android.feature.community.detail.comment.TopicCommentFragment
import com.dramerex.android.feature.community.postTopic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Topic detail: the topic's text, a comment and a reply sent from the bottom bar, and a like. */
@RunWith(RobolectricTestRunner::class)
class TopicDetailActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
        TestApp.signIn()
    }

    /**
     * Returns only after the topic has loaded and a further second has passed. That second is
     * waited out by polling through TestApp.until rather than by a bare sleep. Its 5000 ms cap is
     * well above the one second the condition needs.
     */
    private fun open(topicId: Int): TopicDetailActivity {
        val activity = TestApp.open<TopicDetailActivity>("/router/topicDetail") { it.withInt("topicId", topicId) }.get()
        TestApp.until(10000, "the topic") { activity.topic != null }
        // The topic's answer asks for its comments; a second lets that page arrive before the test writes.
        val settled = System.currentTimeMillis() + 1000
        TestApp.until(5000, "the comments page") { System.currentTimeMillis() > settled }
        return activity
    }

    @Test
    fun commentAndReplyShowUnderTheTopic() {
        val id = postTopic("Cliff jump", "Jumped off the pier today")
        val activity = open(id)
        assertTrue("Jumped off the pier today" in TestApp.texts(activity))
        val widget = activity.binding.commentWidget
        // The input is opened before text goes in. The 100 ms idle lets the work queued by setText
        // run before send is tapped.
        widget.showReplyInput()
        widget.contentInput.setText("Looks fun")
        TestApp.idle(100)
        TestApp.tap(widget.sendButton)
        // The input shows the text until it is sent: the list's row is what counts.
        TestApp.until(10000, "the comment") { activity.commentAdapter.data.any { it.content == "Looks fun" } }
        assertTrue("Looks fun" in TestApp.texts(activity))

        // Points the widget at the new comment so the next send is a reply to it. The comment's
        // row is looked up in the adapter by its content.
        widget.switchComment(activity.commentAdapter.data.first { it.content == "Looks fun" })
        widget.contentInput.setText("It was cold")
        TestApp.idle(100)
        TestApp.tap(widget.sendButton)
        // Both must hold: the input has been cleared by the send, and the reply's text shows
        // somewhere in the activity's views.
        TestApp.until(10000, "the reply") { widget.contentInput.text.isNullOrEmpty() && TestApp.texts(activity).any { "It was cold" in it } }
    }

    @Test
    fun aLikeCountsOnTheServer() {
        val id = postTopic("Morning swim", "Lake was calm")
        val activity = open(id)
        TestApp.tap(activity.binding.commentWidget.likeButton)
        // A separate client reads the topic back, so the like is checked where it is stored and
        // not only on the button.
        val api = ApiClient.createService(TopicApi::class.java)
        // likes() fetches again on every call. blockingFirst waits for the first answer, and
        // data!! requires that answer to carry a body.
        fun likes() = api.getTopicDetail("https://forum.service.example/v3/topic/detail", QueryTopicDetailDTO(id, 0)).blockingFirst().data!!
        // Polled because the like is sent after the tap returns. Exactly one like is expected.
        TestApp.until(10000, "the like") { likes().likedCount == 1 }
        assertEquals(true, likes().liked)
        // The button shows the count as its text, so one like reads "1".
        assertEquals("1", activity.binding.commentWidget.likeButton.text.toString())
    }

    @Test
    fun aCommentsRepliesPageOnInItsReplyList() {
        val id = postTopic("Night ride", "Rode to the coast")
        val api = ApiClient.createService(TopicApi::class.java)
        val comment = api.postComment("https://forum.service.example/comment/add", TopicCommentDTO(id).apply { content = "Which coast?" }).blockingFirst().data!!
        // 21 replies is one more than the 20 the first page is expected to hold, so the second
        // page must carry only "Reply 21".
        repeat(21) { i -> api.replyComment(dto = TopicReplyCommentDTO(comment.id).apply { content = "Reply ${i + 1}" }).blockingFirst() }
        val activity = TestApp.open<TopicCommentReplyListActivity>("/router/topicCommentsReply") { it.withParcelable("topicComment", comment) }.get()
        // single() also requires exactly one TopicCommentFragment in the activity.
        val replies = activity.supportFragmentManager.fragments.filterIsInstance<TopicCommentFragment>().single()
        TestApp.until(10000, "the first page of replies") { replies.adapter.data.size == 20 }
        // Scrolled to the end, the list asks for the next page of the comment's replies.
        replies.requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(replies.adapter.itemCount - 1)
        // The whole list must read "Reply 1" to "Reply 21" in order. A repeated first page or a
        // lost reply both fail this check.
        TestApp.until(10000, "the 21st reply") { replies.adapter.data.map { it.content } == (1..21).map { "Reply $it" } }
    }

    @Test
    fun aMissingTopicLeavesTheScreenEmpty() {
        val activity = TestApp.open<TopicDetailActivity>("/router/topicDetail") { it.withInt("topicId", 999) }.get()
        // The hidden scroll view marks the error state. topic stays null because nothing was
        // loaded.
        TestApp.until(10000, "the error") { !activity.binding.scrollView.isShown }
        assertEquals(null, activity.topic)
    }
}
