/*
 * Drives the one-to-one chat screen, the messages tab and the chat's tool panels against backend
 * data and the local NIM server. setUp signs in the app user and creates Bob with a nickname and
 * an IM account; most tests then sign in to IM, open the chat by Bob's user id, and wait for the
 * title to read "Bob" before acting. Outgoing messages count as sent only when their row reaches
 * MsgStatusEnum.success, and incoming ones are pushed through LocalNimServer.sendAs. Several tests
 * reopen the chat, because history, sent cards and unlock state are read when a chat opens.
 */
package com.dramerex.android.feature.message.detail

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.provider.MediaStore
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.account.ApiClient
import app.account.CatApi
import app.account.OrderApi
import app.account.RoomApi
import app.model.user.AppUtils
import app.chat.session.EmojiSession
import backend.Account
import backend.Backend
import backend.LevelsArea
import backend.ProfilesArea
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.OrderDTO
import com.dramerex.android.entity.dto.RoomDTO
import com.dramerex.android.entity.dto.RoomDetailDTO
import com.dramerex.android.feature.explore.call.CallVoiceActivity
import com.dramerex.android.feature.message.detail.emoji.EmojiFragment
import com.dramerex.android.feature.message.detail.game.IMGameActivity
import com.dramerex.android.feature.message.detail.game.IMGameFragment
import com.dramerex.android.feature.message.MessageFragment
import com.dramerex.android.feature.message.chatmessage.ChatMessageFragment
import com.netease.nimlib.local.LocalNimServer
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * The chat between two users held by the stand-ins: the main screen signs in to IM as the app
 * does, the chat screen sends through the NIM stand-in, and the conversation list shows it.
 */
@RunWith(RobolectricTestRunner::class)
class MessageDetailActivityTest {
    private lateinit var me: Account
    private lateinit var bob: Account

    @Before
    fun setUp() {
        TestApp.start()
        me = TestApp.signIn()
        // All store changes in these tests run inside synchronized(store), since the backend reads
        // the same object from other threads.
        val store = Backend.store()
        bob = synchronized(store) {
            // The nickname is what openChat waits for in the title; syncNim gives Bob an IM
            // account, so messages can travel to and from his accid.
            store.createAccount().apply { profile.addProperty("nickname", "Bob") }.also { store.syncNim(it) }
        }
    }

    /** The messages tab of the main screen, hosted alone. */
    private fun openConversations(): ChatMessageFragment {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MessageFragment()).commitNow()
        // Lets the fragment build its child lists before they are searched.
        TestApp.idle()
        // The non-order list of the pair is the conversation list.
        return host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ChatMessageFragment>().first { !it.orderMode }
    }

    private fun openChat(): MessageDetailActivity {
        // The chat is opened by Bob's user id with an empty accountId, so the screen has to look
        // up his account itself.
        val chat = TestApp.open<MessageDetailActivity>("/router/messageDetail") {
            it.withInt("userId", bob.id).withString("accountId", "")
        }.get()
        // The title turning to "Bob" shows that Bob's profile has loaded; the wait allows up to
        // 10000 ms for that first load.
        TestApp.until(10000, "chat title") { chat.binding.titleText.text.toString() == "Bob" }
        return chat
    }

    private fun send(chat: MessageDetailActivity, text: String) {
        chat.binding.messageEditText.setText(text)
        TestApp.tap(chat.binding.sendButton)
        TestApp.until(5000, "message sent") {
            // The wait ends only on the success status, so callers can reopen the chat knowing the
            // message is stored.
            chat.adapter.data.any { it.msg.content == text && it.msg.status == MsgStatusEnum.success }
        }
    }

    @Test
    fun sentMessageShowsInTheConversationList() {
        val list = openConversations()
        // Sign-in follows opening the list, so the list exists before any IM event arrives.
        TestApp.signInIm()
        send(openChat(), "hello bob")
        TestApp.until(5000, "conversation row") {
            // Checks the adapter data first; the visible text is checked afterwards, since the row
            // may be drawn after the data lands.
            list.chatAdapter.data.any { it.recentContact.contactId == bob.accid && it.imMessage?.content == "hello bob" }
        }
        TestApp.until(2000, "row text") { TestApp.texts(list.requireView()).contains("hello bob") }
    }

    @Test
    fun messageFromTheOtherUserShowsInTheChat() {
        TestApp.signInIm()
        val chat = openChat()
        // Sends as Bob to my accid, just as a message from his own device would arrive.
        LocalNimServer.sendAs(bob.accid, MessageBuilder.createTextMessage(me.accid, SessionTypeEnum.P2P, "hi from bob"))
        TestApp.until(5000, "incoming message") { chat.adapter.data.any { it.msg.content == "hi from bob" } }
        assertTrue(TestApp.texts(chat).contains("hi from bob"))
        // In the app's night theme the bubble's text and the title stand out from what lies under them.
        val bubble = TestApp.shownRow(chat.binding.messageDetailRecyclerView).findViewById<TextView>(R.id.itemMsgInContent)
        // The colour of the bubble background's corner pixel stands for the bubble; the contrast
        // ratio must be above 3.
        assertTrue(ColorUtils.calculateContrast(bubble.currentTextColor, (bubble.background as BitmapDrawable).bitmap.getPixel(0, 0)) > 3)
        // Relies on the chat root's background being a plain ColorDrawable.
        assertTrue(ColorUtils.calculateContrast(chat.binding.titleText.currentTextColor, (chat.binding.root.background as ColorDrawable).color) > 3)
    }

    @Test
    fun closedChatNoLongerTakesTheOtherUsersMessages() {
        TestApp.signInIm()
        // The controller is kept so the test can drive this chat through its lifecycle later.
        val screen = TestApp.open<MessageDetailActivity>("/router/messageDetail") { it.withInt("userId", bob.id).withString("accountId", "") }
        TestApp.until(10000, "chat title") { screen.get().binding.titleText.text.toString() == "Bob" }
        TestApp.tap(screen.get().binding.backButton)
        // Fully tears down the first chat before a second one is opened for the same user.
        screen.pause().stop().destroy()
        val again = openChat()
        LocalNimServer.sendAs(bob.accid, MessageBuilder.createTextMessage(me.accid, SessionTypeEnum.P2P, "after closing"))
        TestApp.until(5000, "incoming message") { again.adapter.data.any { it.msg.content == "after closing" } }
        // The destroyed instance must not have picked up the message the new one received.
        assertEquals(0, screen.get().adapter.data.count { it.msg.content == "after closing" })
    }

    @Test
    fun historyOfTheConversationShowsOnOpening() {
        TestApp.signInIm()
        send(openChat(), "first words")
        // A fresh instance can only show the message by loading the conversation's history.
        val again = openChat()
        TestApp.until(5000, "history") { again.adapter.data.any { it.msg.content == "first words" } }
        // Exactly one row, so history and any live copy of the message are not both listed.
        assertEquals(1, again.adapter.data.count { it.msg.content == "first words" })
    }

    @Test
    fun photoFromTheCameraIsSentAsAnImage() {
        TestApp.signInIm()
        val chat = openChat()
        // Registers an activity for the image-capture intent so the camera button's intent
        // resolves to something.
        shadowOf(TestApp.app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        TestApp.tap(chat.binding.toolListButton)
        // Lets the tool panel open before its camera button is tapped.
        TestApp.idle(100)
        TestApp.tap(chat.binding.cameraButton)
        val capture = shadowOf(chat).nextStartedActivityForResult
        shadowOf(chat).receiveResult(capture.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        TestApp.until(5000, "image sent") {
            chat.adapter.data.any { it.msg.msgType == MsgTypeEnum.image && it.msg.status == MsgStatusEnum.success }
        }
    }

    @Test
    fun emojiPickedFromThePanelIsSentInTheText() {
        TestApp.signInIm()
        val chat = openChat()
        TestApp.tap(chat.binding.emojiButton)
        TestApp.idle()
        val panel = chat.supportFragmentManager.fragments.filterIsInstance<EmojiFragment>().single()
        val grid = panel.requireView().findViewById<RecyclerView>(R.id.rvEmojis)
        TestApp.until(2000, "emoji grid") { grid.findViewHolderForAdapterPosition(1) != null }
        // Tapping position 1 has to put EMOJI[0] into the text, so the grid holds one item ahead
        // of the emoji list.
        TestApp.tap(grid.findViewHolderForAdapterPosition(1)!!.itemView)
        val code = EmojiSession.EMOJI[0].enText!!
        assertEquals(code, chat.binding.messageEditText.text.toString())
        TestApp.tap(chat.binding.sendButton)
        TestApp.until(5000, "emoji sent") { chat.adapter.data.any { it.msg.content == code && it.msg.status == MsgStatusEnum.success } }
    }

    @Test
    fun skillPickedInTheGameSheetIsSentAsACard() {
        val store = Backend.store()
        // Gives me a skill of my own, so the game sheet has a row to pick.
        synchronized(store) { ProfilesArea.addProduct(store, me, 1, "League of Legends", "Ranked", 500) }
        TestApp.signInIm()
        val chat = openChat()
        TestApp.tap(chat.binding.toolListButton)
        TestApp.idle(100)
        TestApp.tap(chat.binding.gameButton)
        // The game button starts the sheet as a separate activity, which is launched here from the
        // recorded intent.
        val sheet = TestApp.launch<IMGameActivity>(TestApp.nextStarted()!!).get()
        val game = sheet.supportFragmentManager.fragments.filterIsInstance<IMGameFragment>().single()
        TestApp.until(5000, "own skills") { game.adapter.data.isNotEmpty() }
        val list = game.requireView().findViewById<RecyclerView>(R.id.paidGameRecyclerView)
        TestApp.until(2000, "skill row") { list.findViewHolderForAdapterPosition(0) != null }
        TestApp.tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        TestApp.tap(game.requireView().findViewById<android.view.View>(R.id.paidGameBtn))
        // The sheet finishes once the chosen skill has been sent.
        TestApp.until(5000, "sheet closed") { sheet.isFinishing }
        val again = openChat()
        // The card is looked for in a reopened chat, as a row of type 20, with the game's name on
        // screen.
        TestApp.until(5000, "skill card") { again.adapter.data.any { it.type == 20 } }
        assertTrue(TestApp.texts(again).contains("League of Legends"))
    }

    @Test
    fun ordersBetweenTheTwoShowInTheBanner() {
        val store = Backend.store()
        // A price of 0 lets the order go through without payment; the banner wait below looks for
        // status 200 on it.
        val skill = synchronized(store) { ProfilesArea.addProduct(store, bob, 1, "League of Legends", "Duo queue", 0) }
        val order = OrderDTO().apply {
            productId = skill.get("id").asInt
            serviceId = skill.getAsJsonArray("serviceList")[0].asJsonObject.get("id").asInt
        }
        // Placed as me, on Bob's skill, so the order lies between the two of us.
        assertTrue(ApiClient.createService(OrderApi::class.java).addOrder(order).blockingFirst().isOk)
        TestApp.signInIm()
        val chat = openChat()
        TestApp.until(5000, "order banner") { chat.presenter.remoteOrders.any { it.orderStatus == 200 } }
        assertEquals(android.view.View.VISIBLE, chat.binding.orderBanner.visibility)
        TestApp.until(2000, "banner row") { TestApp.texts(chat).contains("Duo queue") }
    }

    @Test
    fun buffSheetShowsTheGiftsOfEachTab() {
        TestApp.signInIm()
        val chat = openChat()
        TestApp.tap(chat.binding.toolListButton)
        TestApp.idle(100)
        TestApp.tap(chat.binding.buffButton)
        // Rebuilt on every call, because the sheet's dialog is shown after the tap; the sendBuff
        // view picks the sheet out from any other dialog.
        val sheets = { ShadowDialog.getShownDialogs().map { it.window!!.decorView }.filter { it.findViewById<android.view.View>(R.id.sendBuff) != null } }
        TestApp.until(5000, "buff sheet") { sheets().isNotEmpty() }
        val sheet = sheets().single()
        TestApp.until(2000, "common gifts") { TestApp.texts(sheet).contains("Cola") }
        TestApp.tap(sheet.findViewById<android.view.View>(R.id.tv_select_im_member_gift))
        // After the switch to the member tab, "Star" must be shown and the common gift "Cola" must
        // be gone.
        TestApp.until(2000, "member gifts") { TestApp.texts(sheet).let { "Star" in it && "Cola" !in it } }
    }

    @Test
    fun callIsRefusedWhileTheOtherUserIsInAVoiceRoom() {
        val store = Backend.store()
        synchronized(store) {
            store.follows.getOrPut(me.id) { LinkedHashMap() }[bob.id] = store.now()
            // Both follow directions are set; the free-call test below sets up the same pair.
            store.follows.getOrPut(bob.id) { LinkedHashMap() }[me.id] = store.now()
        }
        val rooms = ApiClient.createService(RoomApi::class.java)
        // The room is created and fetched under Bob's token, so these calls act for Bob rather
        // than for me.
        AppUtils.saveAuthToken(TestApp.app, synchronized(store) { store.newToken(bob) })
        val room = rooms.createRoom(roomDTO = RoomDTO(name = "Bob's room")).blockingFirst().data!!
        assertTrue(rooms.getRoomDetail(roomDetailDTO = RoomDetailDTO(id = room.id)).blockingFirst().isOk)
        // Restores my token before IM sign-in, so the chat is opened as me.
        AppUtils.saveAuthToken(TestApp.app, synchronized(store) { store.newToken(me) })
        TestApp.signInIm()
        val chat = openChat()
        TestApp.tap(chat.binding.callButton)
        TestApp.until(5000, "refusal") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val hint = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
        assertTrue(hint, hint.contains("Bob is in a voice room"))
        // The refusal must also leave no activity started.
        assertEquals(null, TestApp.nextStarted())
    }

    @Test
    fun bigEmojiIsLockedUntilACatDrawIsWon() {
        TestApp.signInIm()
        val locked = openChat()
        TestApp.until(5000, "cat emoji set") { locked.bigEmojiFragment.adapter.data.isNotEmpty() }
        // The set loads but stays locked before any draw is won.
        assertEquals(false, locked.bigEmojiFragment.unlocked)
        val store = Backend.store()
        // Sets my vitality to 5000 before the draws.
        synchronized(store) { LevelsArea.setVitality(store, me, 5000) }
        val cat = ApiClient.createService(CatApi::class.java)
        // Draws until the result type is anything other than "NOTHING"; the loop has no cap and
        // runs until a draw wins.
        while (cat.drawLottery("https://cat.petplay.example/lottery/ev").blockingFirst().data!!.type == "NOTHING") Unit
        // A new chat instance is opened because the unlock state is read when a chat opens.
        val chat = openChat()
        TestApp.until(5000, "unlocked") { chat.bigEmojiFragment.unlocked && chat.bigEmojiFragment.adapter.data.isNotEmpty() }
        val emoji = chat.bigEmojiFragment.adapter.data[0]
        // Calls the click handler directly, passing the root view as the clicked view.
        chat.bigEmojiFragment.onItemClick(chat.bigEmojiFragment.adapter, chat.binding.root, 0)
        TestApp.until(5000, "big emoji sent") {
            // A big emoji goes out as a message whose remote extension holds a "file" map, and
            // that map's "url" must equal the emoji's imageUrl.
            chat.adapter.data.any { (it.msg.remoteExtension?.get("file") as? Map<*, *>)?.get("url") == emoji.imageUrl && it.msg.status == MsgStatusEnum.success }
        }
    }

    @Test
    fun callStartsWhenBothFollowAndTheOtherUserIsFree() {
        val store = Backend.store()
        synchronized(store) {
            store.follows.getOrPut(me.id) { LinkedHashMap() }[bob.id] = store.now()
            store.follows.getOrPut(bob.id) { LinkedHashMap() }[me.id] = store.now()
        }
        TestApp.signInIm()
        val chat = openChat()
        TestApp.tap(chat.binding.callButton)
        // peekNextStartedActivity waits without consuming the intent; the next line consumes it
        // and checks its class.
        TestApp.until(5000, "call screen") { shadowOf(chat).peekNextStartedActivity() != null }
        assertEquals(CallVoiceActivity::class.java.name, shadowOf(chat).nextStartedActivity.component!!.className)
    }
}
