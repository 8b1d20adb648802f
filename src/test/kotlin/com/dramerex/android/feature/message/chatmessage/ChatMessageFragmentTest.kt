/*
 * Checks the conversation list of the messages tab against the local IM server: unread counts,
 * reading them by opening the chat, and deleting a conversation. setUp signs in and creates a
 * second account registered with the IM side, whose messages to the signed-in user are sent
 * through LocalNimServer. openSignedIn hosts MessageFragment alone in a bare activity, signs in to
 * IM and returns the conversation list that is not in order mode. Each test checks both the
 * adapter rows and the IM service's own records.
 */
package com.dramerex.android.feature.message.chatmessage

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.Account
import backend.Backend
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.feature.message.MessageFragment
import com.netease.nimlib.local.LocalNimServer
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/** The conversation list of the messages tab: unread counts, marking read, deleting. */
@RunWith(RobolectricTestRunner::class)
class ChatMessageFragmentTest {
    private lateinit var me: Account
    private lateinit var bob: Account

    @Before
    fun setUp() {
        TestApp.start()
        // The accid of this account is the one messages are addressed to.
        me = TestApp.signIn()
        val store = Backend.store()
        bob = synchronized(store) {
            // Creates the second account under the store's lock and registers it with the IM side
            // through syncNim, so messages can be sent as it.
            store.createAccount().apply { profile.addProperty("nickname", "Bob") }.also { store.syncNim(it) }
        }
    }

    /** The messages tab hosted alone, then IM sign-in as the main screen does it (NimLoginResponseHandler). */
    private fun openSignedIn(): ChatMessageFragment {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MessageFragment()).commitNow()
        TestApp.idle()
        TestApp.signInIm()
        // The conversation list is a child fragment of MessageFragment; the one with orderMode set
        // is skipped.
        return host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ChatMessageFragment>().first { !it.orderMode }
    }

    private fun fromBob(text: String) {
        // Sends a P2P text message from the second account to the signed-in user's accid.
        LocalNimServer.sendAs(bob.accid, MessageBuilder.createTextMessage(me.accid, SessionTypeEnum.P2P, text))
    }

    private fun row(list: ChatMessageFragment): View {
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.chatMessageRecyclerView)
        // Waits for the first row to be laid out before handing back its view.
        TestApp.until(3000, "row laid out") { recycler.findViewHolderForAdapterPosition(0) != null }
        return recycler.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun incomingMessagesCountAsUnreadUntilTheChatIsOpened() {
        val list = openSignedIn()
        fromBob("one")
        fromBob("two")
        // singleOrNull also requires that both messages end up in one conversation.
        TestApp.until(5000, "unread 2") { list.chatAdapter.data.singleOrNull()?.recentContact?.unreadCount == 2 }
        // The badge on the row must show the same count.
        TestApp.until(2000, "badge") { row(list).findViewById<TextView>(R.id.itemChatMsgNum).text.toString() == "2" }

        // Tapping the right part of the row starts the chat screen.
        TestApp.tap(row(list).findViewById<View>(R.id.messageRightLayout))
        // Launching the started chat lets it mark the conversation as read.
        TestApp.launch<android.app.Activity>(TestApp.nextStarted()!!)
        TestApp.until(5000, "read") {
            // The IM service's own record must drop to zero unread, not just the row.
            NIMClient.getService(MsgService::class.java).queryRecentContact(bob.accid, SessionTypeEnum.P2P).unreadCount == 0
        }
        // The list has to follow the service and show the conversation as read.
        TestApp.until(3000, "row read") { list.chatAdapter.data.single().recentContact.unreadCount == 0 }
    }

    @Test
    fun deletingAConversationTakesItOffTheList() {
        val list = openSignedIn()
        fromBob("hello")
        TestApp.until(5000, "row") { list.chatAdapter.data.size == 1 }
        // The swipe reveals the delete action on the row.
        TestApp.swipeLeft(row(list))
        TestApp.tap(row(list).findViewById<View>(R.id.messageDeleteLayout))
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.until(5000, "row removed") { list.chatAdapter.data.isEmpty() }
        // Deleting removes the recent contact from the IM service as well.
        assertNull(NIMClient.getService(MsgService::class.java).queryRecentContact(bob.accid, SessionTypeEnum.P2P))
        // No unread messages are left anywhere once the conversation is gone.
        assertEquals(0, NIMClient.getService(MsgService::class.java).getTotalUnreadCount(true))
    }
}
