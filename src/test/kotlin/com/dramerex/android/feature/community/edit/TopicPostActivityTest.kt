/*
 * Exercises posting and tagging through TestApp. The publish test builds a rich-editor draft
 * holding one picture entity and opens the post screen with it. It waits for the picture's imgUrl
 * to be set by its upload, then publishes and follows the started intent into TopicDetailActivity
 * to compare the stored image URL with the uploaded one. The other tests cover choosing a follower
 * in TopicTagChooseActivity, refusing an empty post with a toast, and sending a signed-out user to
 * LoginActivity.
 */
package com.dramerex.android.feature.community.edit

import app.model.user.AppUtils
import backend.Backend
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.response.Follower
import com.dramerex.android.entity.response.Topic
import com.dramerex.android.entity.response.TopicImage
import com.dramerex.android.feature.community.detail.TopicDetailActivity
import com.dramerex.android.feature.community.edit.tag.TopicTagChooseActivity
import com.dramerex.android.feature.login.LoginActivity
import com.dramerex.android.widget.richeditor.RichEditorContent
import com.dramerex.android.widget.richeditor.RichEditorHelper
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Posting: a picture goes up through OSS to the stand-in, the topic is published and opens in its detail; a friend is tagged from the followers. */
@RunWith(RobolectricTestRunner::class)
class TopicPostActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    @Test
    fun aTopicWithTextAndPictureIsPublished() {
        TestApp.signIn()
        // The file only needs to exist with some content: 64 bytes holding the values 0 to 63.
        val picture = File(TestApp.app.cacheDir, "beach.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // The entity map holds the 40 by 30 image under key "0", and the single atomic block
        // refers to it by that same key.
        val content = RichEditorContent(hashMapOf("0" to RichEditorHelper.createImageEntity(picture.path, null, 40, 30)),
            arrayListOf(RichEditorHelper.createAtomicBlock("0")))
        // Topic.newTopic supplies the draft, and its contentText is set to the content serialised
        // by Gson.
        val draft = Topic.newTopic.apply { contentText = Gson().toJson(content) }
        val activity = TestApp.open<TopicPostActivity>("/router/topicPost") { it.withParcelable("topic", draft) }.get()
        @Suppress("UNCHECKED_CAST")
        val images = (activity.binding.imageList.adapter as TopicImageAdapter).data as List<TopicImage>
        // single() also requires the draft to produce exactly one image. imgUrl stays null until
        // the upload fills it.
        TestApp.until(15000, "the picture uploaded") { images.single().imgUrl != null }

        activity.binding.etContent.setText("Beach day with friends")
        TestApp.tap(activity.binding.tvPost)
        var detail: android.content.Intent? = null
        // nextStarted yields the next started intent or null, and also stores it in detail once
        // one appears.
        TestApp.until(10000, "the topic detail opened") { TestApp.nextStarted()?.also { detail = it } != null }
        assertEquals(TopicDetailActivity::class.java.name, detail!!.component!!.className)
        // Robolectric records started intents without creating their activities, so the captured
        // intent is launched here.
        val shown = TestApp.launch<TopicDetailActivity>(detail!!).get()
        TestApp.until(10000, "the posted topic") { TestApp.texts(shown).any { "Beach day with friends" in it } }
        // The image entity of the topic read back must carry the same URL that the upload gave the
        // picture.
        assertEquals(images.single().imgUrl, shown.topic!!.contentObj!!.entityMap.values.single().let { (it.data as com.dramerex.android.widget.richeditor.model.Image).url })
    }

    @Test
    fun aTaggedFriendIsTheFollower() {
        TestApp.signIn()
        // The account and the follow are written together under the store's lock. follows is keyed
        // first by the new account's id, and under it sits the signed-in user's id with the
        // current time.
        val carol = synchronized(Backend.store()) {
            Backend.store().createAccount().apply { profile.addProperty("nickname", "Carol") }
                .also { Backend.store().follows.getOrPut(it.id) { LinkedHashMap() }[AppUtils.getUserId()] = Backend.store().now() }
        }
        val picker = TestApp.open<TopicTagChooseActivity>("/router/topicTagChoose").get()
        // Ticks the first row shown in the follower list, then confirms the choice.
        TestApp.tap(TestApp.shownRow(picker.findViewById(R.id.recyclerView)))
        TestApp.tap(picker.findViewById<android.view.View>(R.id.tvConfirm))
        // The picker hands its choice back through its result intent under "checkedList".
        val tagged = shadowOf(picker).resultIntent.getParcelableArrayListExtra<Follower>("checkedList")!!
        assertEquals(listOf(carol.id), tagged.map { it.userId })
    }

    @Test
    fun anEmptyTopicIsRefused() {
        TestApp.signIn()
        val activity = TestApp.open<TopicPostActivity>("/router/topicPost").get()
        TestApp.tap(activity.binding.tvPost)
        TestApp.idle(100)
        assertEquals(activity.getString(R.string.topic_post_empty), ShadowToast.getTextOfLatestToast())
        // No screen was started, so the refused post leads nowhere.
        assertNull(TestApp.nextStarted())
    }

    @Test
    fun anExpiredLoginLeadsToLogIn() {
        // No signIn here, so the post is attempted without a session.
        val activity = TestApp.open<TopicPostActivity>("/router/topicPost").get()
        activity.binding.etContent.setText("Anyone up for a match?")
        TestApp.tap(activity.binding.tvPost)
        var next: android.content.Intent? = null
        TestApp.until(10000, "the log-in screen") { TestApp.nextStarted()?.also { next = it } != null }
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
    }
}
