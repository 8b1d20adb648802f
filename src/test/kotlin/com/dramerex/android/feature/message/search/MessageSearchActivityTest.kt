/*
 * Checks that message search finds a conversation by the partner's name. The test hosts the
 * messages tab, signs in to IM, and gets a conversation started by a message from Bob; once the
 * list row carries Bob's name, search is opened and its results are checked first for a partial
 * name and then for a name that matches nobody.
 */
package com.dramerex.android.feature.message.search

import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import backend.Account
import backend.Backend
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.feature.message.MessageFragment
import com.dramerex.android.feature.message.chatmessage.ChatMessageFragment
import com.netease.nimlib.local.LocalNimServer
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Message search (/router/messageSearch): the conversations whose partner's name holds the text. */
@RunWith(RobolectricTestRunner::class)
class MessageSearchActivityTest {
    private lateinit var me: Account
    private lateinit var bob: Account

    @Before
    fun setUp() {
        TestApp.start()
        me = TestApp.signIn()
        val store = Backend.store()
        bob = synchronized(store) {
            store.createAccount().apply { profile.addProperty("nickname", "Bob") }.also { store.syncNim(it) }
        }
    }

    @Test
    fun searchFindsTheConversationByTheUsersName() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MessageFragment()).commitNow()
        // Sign-in comes after the tab is committed, so the list already exists when IM connects.
        TestApp.signInIm()
        val list = host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ChatMessageFragment>().first { !it.orderMode }
        // A message from Bob creates the conversation that search has to find.
        LocalNimServer.sendAs(bob.accid, MessageBuilder.createTextMessage(me.accid, SessionTypeEnum.P2P, "hey"))
        // Waits until the row carries the user's name, since search matches on that name and not
        // on the message text.
        TestApp.until(5000, "conversation with its user") { list.chatAdapter.data.any { it.userInfo?.name == "Bob" } }

        val search = TestApp.open<MessageSearchActivity>("/router/messageSearch").get()
        val field = search.findViewById<EditText>(R.id.roomSearchContent)
        // A partial name, "Bo", is enough to match "Bob".
        field.setText("Bo")
        // In the app's night theme the name typed stands out from the field under it.
        assertTrue(TestApp.readable(field))
        TestApp.until(3000, "result") { search.messageAdapter.data.any { it.recentContact.contactId == bob.accid } }
        field.setText("Alice")
        // A name that matches no one must clear Bob's conversation from the results.
        TestApp.until(3000, "no result") { search.messageAdapter.data.none { it.recentContact.contactId == bob.accid } }
        // No orders exist in this test, so the order results stay empty.
        assertTrue(search.orderAdapter.data.isEmpty())
    }
}
