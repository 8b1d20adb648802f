/*
 * Checks the notices screen after another user follows the signed-in one. followedByBob creates
 * Bob and posts the follow straight to the backend with Bob's token; the screen, opened on tab 1,
 * must then show an unread notice and a count in the tab title, and the read-all control must
 * clear both.
 */
package com.dramerex.android.feature.message.notice

import android.view.View
import backend.Account
import backend.Backend
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.feature.message.notice.systemnotice.SystemNoticeFragment
import com.google.android.material.tabs.TabLayout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The notices (/router/notice): a new follower's notice on the social tab, its count, read all. */
@RunWith(RobolectricTestRunner::class)
class NoticeActivityTest {
    private lateinit var me: Account

    @Before
    fun setUp() {
        TestApp.start()
        me = TestApp.signIn()
    }

    /** Another user follows the signed-in one through the stand-in, as their own app would. */
    private fun followedByBob() {
        val store = Backend.store()
        // The account and its token are made under one lock, so the token is issued for exactly
        // that account.
        val (bob, token) = synchronized(store) {
            val bob = store.createAccount().apply { profile.addProperty("nickname", "Bob") }
            bob to store.newToken(bob)
        }
        val body = """{"followerId":${bob.id},"userId":${me.id},"status":"FOLLOWED"}"""
        // A plain OkHttp client with Bob's token in the "_tk_" header, so the follow is not sent
        // under my session in the app.
        val request = Request.Builder().url(Backend.url() + "/web/user_followed/follow_or_cancel")
            .header("_tk_", token).post(body.toRequestBody("application/json".toMediaType())).build()
        // use closes the response once its code has been checked.
        OkHttpClient().newCall(request).execute().use { assertEquals(200, it.code) }
    }

    @Test
    fun followNoticeShowsOnTheSocialTabUntilReadAll() {
        followedByBob()
        val notices = TestApp.open<NoticeActivity>("/router/notice") { it.withInt("tab", 1) }.get()
        // Index 1 is taken as the social tab, the same index the screen was opened on.
        val social = notices.fragments[1] as SystemNoticeFragment
        TestApp.until(5000, "social notice") { social.adapter.data.any { it.content == "Bob followed you" && !it.isRead } }
        val tabs = notices.findViewById<TabLayout>(R.id.tabLayout)
        // The unread count shows in the title as "Social (1)".
        TestApp.until(5000, "count on the tab") { tabs.getTabAt(1)?.text.toString() == "Social (1)" }

        TestApp.tap(notices.findViewById<View>(R.id.noticeReadAll))
        // After read all, the title drops the count and the one row turns read.
        TestApp.until(5000, "count cleared") { tabs.getTabAt(1)?.text.toString() == "Social" }
        TestApp.until(5000, "row read") { social.adapter.data.single().isRead }
    }
}
