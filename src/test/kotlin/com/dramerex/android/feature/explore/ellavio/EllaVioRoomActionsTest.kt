/*
 * Robolectric tests that drive EllaVioDetailActivity as the signed-in user, while other users act
 * through Phone objects. Each Phone holds an RTM client in the room's channel and posts JSON
 * straight to Backend under its own token. A test signs in, creates a room with saveRoom, then
 * calls enter(), which opens the screen through a routing host and waits until the room name shows
 * and RtmManager has a channel. Taps on the screen's bindings and on roomDialogManager's dialogs
 * are then checked three ways: against Backend's state (read through RoomApi or Phone.api),
 * against the RTM messages the phones received, and against the views. The order of signIn calls
 * matters: the room is created under the owner, and the app is signed in again as the guest before
 * entering.
 */
package com.dramerex.android.feature.explore.ellavio

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.account.ApiClient
import app.account.RoomApi
import app.api.ThresholdConfig
import app.chat.rtm.RtmManager
import app.ext.saveRoom
import backend.Account
import backend.Backend
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogRoomSettingBinding
import com.dramerex.android.TestApp
import com.dramerex.android.feature.explore.RoomPhone
import com.dramerex.android.entity.dto.RoomDTO
import com.dramerex.android.entity.dto.RoomDetailDTO
import com.dramerex.android.entity.dto.RoomListDTO
import com.dramerex.android.entity.dto.RoomPage
import com.dramerex.android.entity.dto.SimpleRoomDTO
import com.dramerex.android.entity.model.Message
import com.dramerex.android.entity.response.Room
import com.dramerex.android.feature.explore.RoomAddLocalMusicActivity
import com.dramerex.android.feature.explore.chatroom.bannedandblock.BannedAndBlockedActivity
import com.dramerex.android.feature.explore.voice.team.group.EllaVioGroupActivity
import app.model.user.AppUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.agora.rtm.SendMessageOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/**
 * Actions inside a room on the stand-in: the owner turns the mic queue on and off, a guest queues
 * for the mic and the owner calls them to a seat or refuses them, and a member invites their fans
 * to the room chat. The other side of each room is a phone of its own: an RTM client in the
 * channel and the stand-in's API under that user's token.
 */
@RunWith(RobolectricTestRunner::class)
class EllaVioRoomActionsTest {
    @Before
    fun start() {
        TestApp.start()
        // Grants the microphone permission before any screen opens, so the room screen finds
        // RECORD_AUDIO already held.
        shadowOf(TestApp.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    /** The voice managers outlive a test (as they outlive a screen): leave the room as the app does on leaving it. */
    @After
    fun leave() {
        // Runs after every test, including failed ones, so a room joined by one test is not still
        // joined when the next test starts.
        TestApp.leaveRoom()
    }

    /**
     * A getter, not a stored value: each use calls createService again at that moment, after
     * whichever signIn came last.
     */
    private val rooms get() = ApiClient.createService(RoomApi::class.java)

    /**
     * Reads the room's seat list and returns the user at that index, which throws if the list has
     * no such index; the tests read index 1 to find the guest or applicant who was called to the
     * mic.
     */
    private fun seatUser(roomId: Int, index: Int): Int =
        rooms.getLfgSeats("https://chatroom.service.example/mobile/room/query_room_mic_info", SimpleRoomDTO(roomId))
            .blockingFirst().data[index].userId

    /**
     * Fetching the detail as a user is also how these tests put that user in the room before
     * acting, as the test that counts users notes.
     */
    private fun detailOf(roomId: Int): Room = rooms.getRoomDetail(roomDetailDTO = RoomDetailDTO(roomId = roomId)).blockingFirst().data

    /** A user registered on the stand-in, not signed in on this phone. */
    private fun account(): Account = Backend.store().let { synchronized(it) { it.createAccount() } }

    /** Another user's phone: the stand-in's API under their token, and an RTM client in the room's channel. */
    private class Phone(val account: Account, val channelId: String) {
        /**
         * A token minted for this account alone; the app stays signed in as whoever signIn last
         * chose.
         */
        val token: String = Backend.store().let { synchronized(it) { it.newToken(account) } }
        /**
         * Built when the Phone is, so a Phone made before enter() is already listening when the
         * app broadcasts on entering.
         */
        val rtm = RoomPhone(account.id, channelId)

        /**
         * True once any message this phone's RTM client received carries that order type; it looks
         * at every message so far, not only new ones.
         */
        fun got(orderType: Int) = rtm.messages().any { it.orderType == orderType }

        /** A peer message to a user in the room, as the app's sendPeerMessage stamps it. */
        fun tell(userId: Int, message: Message) {
            // Stamps the receiver and the channel before serialising, since toJsonString runs
            // after and sends whatever the Message holds.
            message.receiveId = userId
            message.channelId = channelId
            rtm.client.sendMessageToPeer(userId.toString(), rtm.client.createMessage(message.toJsonString()), SendMessageOptions(), RoomPhone.Ignored)
        }

        /** Calls the stand-in as this user; the answer is the app's envelope. */
        fun api(path: String, body: Any): JsonObject {
            // Posts to the test server directly instead of through RoomApi, so the call runs under
            // this phone's token rather than the app's.
            val http = URL(Backend.url() + path).openConnection() as HttpURLConnection
            http.requestMethod = "POST"
            http.doOutput = true
            http.setRequestProperty("Content-Type", "application/json")
            // The host header tells Backend which service the path belongs to, as the app's own
            // chatroom URLs do.
            http.setRequestProperty(Backend.HOST_HEADER, "chatroom.service.example")
            http.setRequestProperty("_tk_", token)
            http.outputStream.use { it.write(Gson().toJson(body).toByteArray()) }
            // Refusals arrive as an envelope with an errorCode field, which the tests check for;
            // an HTTP error status would instead make inputStream throw.
            return http.inputStream.use { Gson().fromJson(it.reader(), JsonObject::class.java) }
        }
    }

    /** Opens the room through the screen that starts it, as the room list does, and waits until it has joined the channel. */
    private fun enter(room: Room): EllaVioDetailActivity {
        // Starting the room needs a host activity, so the routed screen opens first and the room
        // screen is taken from the next started intent.
        val host = TestApp.open<Activity>("/router/roomBackground").get()
        EllaVioDetailActivity.start(room.id, host)
        val detail = TestApp.launch<EllaVioDetailActivity>(TestApp.nextStarted()!!).get()
        // Waits for the room's name in the view tree, which shows the detail answer has come back
        // and been bound.
        TestApp.until(5000, "the room shown") { room.name!! in TestApp.texts(detail) }
        TestApp.until(5000, "the RTM channel joined") { RtmManager.channel != null }
        // Runs only after the channel is joined.
        RoomGuide.pass(detail)
        return detail
    }

    private fun confirm() {
        // Takes the newest dialog shown and casts it, so a different newest dialog (or none) fails
        // here instead of clicking the wrong button.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun theOwnerTurnsTheMicQueueOnAndOffFromTheRoomSettingsAndOffEmptiesIt() {
        TestApp.signIn("owner@example.com")
        val room = rooms.saveRoom(RoomDTO(name = "Night raid")).blockingFirst().data
        // Made before enter(), so the guest's RTM client is in the channel when the owner's screen
        // broadcasts the queue change.
        val guest = Phone(account(), room.userRoomId.toString())
        val detail = enter(room)

        TestApp.tap(detail.binding.ivRoomMoreControl)
        TestApp.tap(detail.roomDialogManager.settingDialog!!.dialog!!.binding.roomSetQueue)
        confirm()
        // Waits on the screen's own room state first, then checks that Backend recorded the same
        // flag.
        TestApp.until(5000, "the queue on") { detail.presenter.room.isQueueUp }
        assertTrue(detailOf(room.id).isQueueUp)
        TestApp.until(5000, "the guest told") { guest.got(9) }
        // Reads the last message of that type, so an earlier broadcast cannot pass the check; it
        // must carry queueOn true.
        assertEquals(true, guest.rtm.messages().last { it.orderType == 9 }.queueOn)
        assertEquals(View.VISIBLE, detail.binding.ivRoomMicQueueLayout.visibility)
        // The guest fetches the room first, which puts them in the room, so their application can
        // be accepted.
        guest.api("/mobile/room/detail", mapOf("roomId" to room.id))
        assertFalse(guest.api("/mobile/room_apply_mic/add", mapOf("roomId" to room.id, "userId" to guest.account.id)).has("errorCode"))

        TestApp.tap(detail.binding.ivRoomMoreControl)
        TestApp.tap(detail.roomDialogManager.settingDialog!!.dialog!!.binding.roomSetQueue)
        confirm()
        TestApp.until(5000, "the queue off") { !detail.presenter.room.isQueueUp }
        assertFalse(detailOf(room.id).isQueueUp)
        assertEquals(View.GONE, detail.binding.ivRoomMicQueueLayout.visibility)
        // tc of 0 after turning the queue off shows that Backend dropped the guest's application
        // when the queue closed.
        assertEquals(0, guest.api("/mobile/room_apply_mic/list", mapOf("roomId" to room.id)).getAsJsonObject("data").get("tc").asInt)
    }

    /**
     * A guest opens the queue once the room has settled: its first look at the queue, on joining,
     * closes the queue sheet when nobody waits.
     */
    private fun openQueue(detail: EllaVioDetailActivity) {
        // A non-null viewer queue dialog shows the screen has made its first look at the queue on
        // joining.
        TestApp.until(5000, "the queue looked at on joining") { detail.roomDialogManager.viewerQueueDialog != null }
        // Without settling, that first look's answer could close the sheet after the tap below
        // opens it.
        settle()
        assertEquals(View.VISIBLE, detail.binding.ivRoomMicQueueLayout.visibility)
        TestApp.tap(detail.binding.ivRoomMicQueueLayout)
        TestApp.until(5000, "the queue shown") { detail.roomDialogManager.viewerQueueDialog?.dialog?.isShowing == true }
    }

    /** Lets the requests the screen made on joining come back, so an answer to them cannot land after the next tap's. */
    private fun settle() {
        // Drains the main looper, waits for Backend to finish its in-flight requests, then drains
        // again so callbacks posted by those answers also run.
        TestApp.idle(200)
        Backend.awaitIdle(2000)
        TestApp.idle(200)
    }

    private fun queueOn(room: Room) {
        // Turns the queue on through the API as the signed-in owner, before any guest enters, so
        // no settings dialog is involved.
        rooms.queueUp("https://chatroom.service.example/mobile/room/queue_up", RoomDetailDTO(room.id, "ON")).blockingFirst()
    }

    @Test
    fun aGuestQueuesForTheMicAndTakesTheSeatTheOwnerCallsThemTo() {
        val owner = TestApp.signIn("owner@example.com")
        val room = rooms.saveRoom(RoomDTO(name = "Night raid")).blockingFirst().data
        queueOn(room)
        // The owner's Phone keeps its own token, so the owner can still act after the app is
        // signed in as the guest on the next line.
        val ownerPhone = Phone(owner, room.userRoomId.toString())
        val guest = TestApp.signIn("guest@example.com")
        val detail = enter(room)
        openQueue(detail)
        TestApp.tap(detail.roomDialogManager.viewerQueueDialog!!.dialog!!.binding.roomViewerQueueApply)
        TestApp.until(5000, "the guest first in the queue") {
            // Waits until the guest's place shows as "1"; the guest is the only applicant.
            detail.binding.queueNumber.visibility == View.VISIBLE && detail.binding.queueNumber.text == "1"
        }
        TestApp.until(5000, "the owner told of the queue") { ownerPhone.got(17) }

        val called = ownerPhone.api("/mobile/room_apply_mic/anchor_click_mic", mapOf("roomId" to room.id, "userId" to guest.id))
        // Puts the whole envelope in the failure message so the refusal's code is visible.
        assertFalse(called.toString(), called.has("errorCode"))
        // The owner's API call alone does not seat the guest; the guest's app takes seat 1 after
        // this peer message arrives, as the wait below shows.
        ownerPhone.tell(guest.id, Message(4).apply { orderType = 18 })
        TestApp.until(5000, "the guest on seat 1") { seatUser(room.id, 1) == guest.id }
        // Taking the seat also removes the guest's application, leaving a tc of 0.
        assertEquals(0, ownerPhone.api("/mobile/room_apply_mic/list", mapOf("roomId" to room.id))
            .getAsJsonObject("data").get("tc").asInt)
    }

    @Test
    fun aGuestLeavesTheQueueTheyJoined() {
        TestApp.signIn("owner@example.com")
        val room = rooms.saveRoom(RoomDTO(name = "Night raid")).blockingFirst().data
        queueOn(room)
        TestApp.signIn("guest@example.com")
        val detail = enter(room)
        openQueue(detail)
        TestApp.tap(detail.roomDialogManager.viewerQueueDialog!!.dialog!!.binding.roomViewerQueueApply)
        TestApp.until(5000, "the guest in the queue") { detail.binding.queueNumber.visibility == View.VISIBLE }

        // A second openQueue returns quickly from its first wait, because the viewer queue dialog
        // already exists.
        openQueue(detail)
        TestApp.tap(detail.roomDialogManager.viewerQueueDialog!!.dialog!!.binding.roomViewerQueueCancel)
        TestApp.until(5000, "the guest out of the queue") {
            // Leaving shows both that the place number is hidden and that the queue button is
            // back.
            detail.binding.queueNumber.visibility == View.GONE && detail.binding.queueUpButton.visibility == View.VISIBLE
        }
        // Read through the app's RoomApi, signed in as the guest.
        assertEquals(0, rooms.getApplyMicUser("https://chatroom.service.example/mobile/room_apply_mic/list", RoomDetailDTO(roomId = room.id))
            .blockingFirst().data.tc)
    }

    @Test
    fun anApplicationAfterTheOwnerClosedTheQueueIsRefusedWithTheStandInsMessage() {
        val owner = TestApp.signIn("owner@example.com")
        val room = rooms.saveRoom(RoomDTO(name = "Night raid")).blockingFirst().data
        queueOn(room)
        val ownerPhone = Phone(owner, room.userRoomId.toString())
        TestApp.signIn("guest@example.com")
        val detail = enter(room)
        openQueue(detail)

        // Closes the queue behind the screen's back, so the open sheet still offers to apply and
        // the refusal must come from Backend.
        ownerPhone.api("/mobile/room/queue_up", mapOf("id" to room.id, "isQueueUp" to "OFF"))
        TestApp.tap(detail.roomDialogManager.viewerQueueDialog!!.dialog!!.binding.roomViewerQueueApply)
        TestApp.until(5000, "the refusal shown") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "The room does not queue for the mic" }
        assertEquals(0, ownerPhone.api("/mobile/room_apply_mic/list", mapOf("roomId" to room.id))
            .getAsJsonObject("data").get("tc").asInt)
    }

    @Test
    fun theOwnerCallsOneApplicantToTheMicAndRefusesAnother() {
        TestApp.signIn("owner@example.com")
        val room = rooms.saveRoom(RoomDTO(name = "Night raid")).blockingFirst().data
        queueOn(room)
        val first = Phone(account(), room.userRoomId.toString())
        val second = Phone(account(), room.userRoomId.toString())
        for (phone in listOf(first, second)) {
            phone.api("/mobile/room/detail", mapOf("roomId" to room.id))
            // Both applicants apply before the owner enters, first before second, so the list the
            // screen loads on joining already holds two.
            phone.api("/mobile/room_apply_mic/add", mapOf("roomId" to room.id, "userId" to phone.account.id))
        }
        val detail = enter(room)
        TestApp.until(5000, "two waiting") { detail.binding.queueCount.text.toString() == "2" }
        settle()

        TestApp.tap(detail.binding.ivRoomMicQueueLayout)
        val queue = detail.roomDialogManager.queueDialog!!
        TestApp.until(5000, "the queue shown") { queue.dialog!!.isShowing }
        // Always reads row 0, because calling or refusing removes the head of the list and the
        // next applicant moves up to row 0.
        fun row(id: Int): View {
            TestApp.until(5000, "the queue's first row") { queue.dialog!!.binding.roomQueueRecyclerView.findViewHolderForAdapterPosition(0) != null }
            return queue.dialog!!.binding.roomQueueRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(id)
        }
        // The head of the list is the first applicant, which matches the order the applications
        // were made.
        assertEquals(first.account.id, queue.adapter.data[0].userId)
        TestApp.tap(row(R.id.roomQueueItemAgree))
        // Calling the applicant sends them a peer message of order type 18, the same type the
        // owner's phone sent by hand in the seating test.
        TestApp.until(5000, "the first applicant called") { first.rtm.peerMessages().any { it.orderType == 18 } }
        TestApp.until(5000, "one waiting") { detail.binding.queueCount.text.toString() == "1" }
        // The called applicant accepts through the API and lands on seat 1.
        assertTrue(first.api("/mobile/room_apply_mic/accept_invite", mapOf("roomId" to room.id)).get("errorCode") == null)
        assertEquals(first.account.id, seatUser(room.id, 1))

        assertEquals(second.account.id, queue.adapter.data[0].userId)
        TestApp.tap(row(R.id.roomQueueItemDelete))
        TestApp.until(5000, "nobody waiting") { detail.binding.queueCount.visibility == View.GONE }
        assertEquals(0, queue.adapter.data.size)
        // A refused applicant has nothing to accept, so Backend answers with this error code.
        assertEquals("10060001", second.api("/mobile/room_apply_mic/accept_invite", mapOf("roomId" to room.id)).get("errorCode").asString)
    }

    @Test
    fun theOwnerInvitesAFanToTheRoomChatFromTheShareSheet() {
        val owner = TestApp.signIn("owner@example.com")
        val room = rooms.saveRoom(RoomDTO(name = "Night raid")).blockingFirst().data
        val fan = Phone(account(), room.userRoomId.toString())
        // The fan follows the owner through the API, which is what puts them on the owner's invite
        // list.
        fan.api("/web/user_followed/follow_or_cancel", mapOf("userId" to owner.id, "status" to "FOLLOWED"))
        val detail = enter(room)

        // Goes through the share sheet's contact entry each time, so the second call reloads the
        // list from scratch.
        fun openInvites(): app.room.dialog.RoomHostInviteDialog {
            TestApp.tap(detail.binding.ivShareRoom)
            TestApp.tap(detail.roomDialogManager.shareDialogHolder!!.bindingRef!!.binding.tvRoomShareContact)
            TestApp.until(5000, "the fans shown") { detail.roomDialogManager.roomHostInviteDialog?.dialog?.isShowing == true }
            return detail.roomDialogManager.roomHostInviteDialog!!
        }
        val invites = openInvites()
        assertEquals(listOf(fan.account.id), invites.adapter.data.map { it.userId })
        assertFalse(invites.adapter.data[0].isInvite)
        TestApp.until(5000, "the fan's row") { invites.dialog!!.binding.roomHostInviteRecyclerView.findViewHolderForAdapterPosition(0) != null }
        TestApp.tap(TestApp.shownRow(invites.dialog!!.binding.roomHostInviteRecyclerView))
        TestApp.tap(invites.dialog!!.binding.roomHostInvite)
        // Sending the invitation closes the dialog, and the success toast appears once that
        // happens.
        TestApp.until(5000, "the invitation sent") { invites.dialog?.isShowing == false }
        assertEquals(detail.getString(R.string.invite_success_toast), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        // The reopened list still holds only the fan, now marked as invited.
        assertTrue(openInvites().adapter.data.single().isInvite)
    }

    @Test
    fun theGiftPanelsSecondPageHoldsTheMembersGiftsWithAnSvipMembersOwnTierFirst() {
        val owner = TestApp.signIn("owner@example.com")
        // Writes the owner's membership straight into the store's profile, under its lock, before
        // the gift panel is loaded.
        Backend.store().let { synchronized(it) { owner.profile.addProperty("memberType", "SVIP") } }
        val room = rooms.saveRoom(RoomDTO(name = "Night raid")).blockingFirst().data
        val detail = enter(room)

        TestApp.tap(detail.binding.sendGiftLottieView)
        TestApp.until(5000, "the gift panel shown") { detail.roomDialogManager.sendGiftDialog?.bindingDialog?.isShowing == true }
        val pages = detail.roomDialogManager.sendGiftDialog!!.giftPageAdapter.data
        assertEquals(listOf("Rose", "Heart", "Crown", "Rocket"), pages[0].list.map { it.name })
        // The second page lists the SVIP tier's gifts before the VIP ones, because the owner is
        // SVIP.
        assertEquals(listOf("SVIP", "SVIP", "VIP", "VIP"), pages[1].list.map { it.type })
        assertEquals("Star castle", pages[1].list[0].name)
    }

    @Test
    fun theEmojiButtonOpensThePickerWithTheRoomChatsEmojiAndItsCloseIconClosesIt() {
        TestApp.signIn("owner@example.com")
        val room = rooms.saveRoom(RoomDTO(name = "Night raid")).blockingFirst().data
        val detail = enter(room)

        TestApp.tap(detail.binding.ivRoomEmoji)
        TestApp.until(5000, "the emoji picker shown") { detail.roomDialogManager.emojiDialog?.dialog?.isShowing == true }
        val shown = detail.roomDialogManager.emojiDialog!!.adapter.data.map { it.type }
        assertEquals(listOf("smile", "laugh", "cry", "clap", "heart"), shown)
        // The picker's list must match, item for item, the emojis the presenter loaded.
        assertEquals(shown, detail.presenter.emojis.map { it.type })

        TestApp.tap(detail.roomDialogManager.emojiDialog!!.dialog!!.binding.ivCloseEmojiDialog)
        assertFalse(detail.roomDialogManager.emojiDialog!!.dialog!!.isShowing)
    }

    @Test
    fun theUserCountListsTheUsersInTheRoom() {
        TestApp.signIn("owner@example.com")
        val room = rooms.saveRoom(RoomDTO(name = "Night raid")).blockingFirst().data
        detailOf(room.id) // the owner is in the room
        TestApp.signIn("guest@example.com")
        // The owner was put in the room by detailOf above, so the guest's entry makes the count 2.
        val detail = enter(room)

        TestApp.tap(detail.binding.tvRoomUserNum)
        TestApp.until(5000, "the room's two users counted") { detail.binding.tvRoomUserNum.text.toString() == "2" }
    }

    /** The room's settings sheet, opened from its menu button. */
    private fun settings(detail: EllaVioDetailActivity): DialogRoomSettingBinding {
        TestApp.tap(detail.binding.ivRoomMoreControl)
        return detail.roomDialogManager.settingDialog!!.dialog!!.binding
    }

    /** The owner's room, entered by the owner. */
    private fun ownRoom(): Pair<Room, EllaVioDetailActivity> {
        TestApp.signIn("owner@example.com")
        val room = rooms.saveRoom(RoomDTO(name = "Night raid")).blockingFirst().data
        return room to enter(room)
    }

    /** The owner's room, entered by a guest. */
    private fun guestIn(): Pair<Room, EllaVioDetailActivity> {
        TestApp.signIn("owner@example.com")
        val room = rooms.saveRoom(RoomDTO(name = "Night raid")).blockingFirst().data
        TestApp.signIn("guest@example.com")
        return room to enter(room)
    }

    @Test
    fun aGuestLeavesTheRoomFromItsCloseButton() {
        val (room, detail) = guestIn()
        // A lambda, so every call asks Backend again; one page of 100 is enough for this room.
        val users = { rooms.getRoomUsers(roomListDTO = RoomListDTO(RoomPage(1, 100), roomId = room.id)).blockingFirst().data.datas.map { it.id } }
        assertTrue(AppUtils.getUserId() in users())

        TestApp.tap(detail.binding.ivCloseRoom)
        confirm()
        // Polls Backend until the guest's id is gone, which is only after the confirmed close has
        // been sent and answered.
        TestApp.until(5000, "the guest out of the room") { AppUtils.getUserId() !in users() }
        assertTrue(detail.isFinishing)
    }

    /** The owner's room, and the screen it starts when the owner taps the settings sheet's control. */
    private fun startedFromSettings(control: (DialogRoomSettingBinding) -> View): Pair<Room, android.content.Intent> {
        val (room, detail) = ownRoom()
        // The control is picked from the sheet's binding by the caller; TestApp.started returns
        // the intent the tap started.
        TestApp.tap(control(settings(detail)))
        return room to TestApp.started("a screen from the settings")
    }

    @Test
    fun theOwnerOpensTheRoomEditorFromTheSettings() {
        val editor = startedFromSettings { it.roomSetSetting }.second
        assertEquals(EllaVioGroupActivity::class.java.name, editor.component!!.className)
        // The default is true, so this assert fails unless the editor was told explicitly that it
        // is not creating a room.
        assertFalse(editor.getBooleanExtra("isCreate", true))
    }

    @Test
    fun theOwnerOpensTheRoomsBansAndBlocksFromTheSettings() {
        val (room, bans) = startedFromSettings { it.roomSetBanned }
        assertEquals(BannedAndBlockedActivity::class.java.name, bans.component!!.className)
        // The default of 0 makes a missing roomId fail the check.
        assertEquals(room.id, bans.getIntExtra("roomId", 0))
    }

    @Test
    fun theMusicOfAnEmptyPlayListOpensTheLocalMusicFromTheSettings() {
        assertEquals(RoomAddLocalMusicActivity::class.java.name, startedFromSettings { it.roomMusic }.second.component!!.className)
    }

    @Test
    fun theVolumeFromTheSettingsSetsTheRecordingVolumeWhereTheBarIsTapped() {
        val (_, detail) = ownRoom()
        TestApp.tap(settings(detail).roomSetVolume2)
        val volume = detail.roomDialogManager.volumeDialog!!.dialog!!
        assertTrue(volume.isShowing)
        TestApp.tap(volume.binding.roomVolumeProgress)
        // The tap sets maxTip from where it lands on the bar; the assert accepts any value from 40
        // to 60, and the label must show that same number.
        assertTrue(ThresholdConfig.maxTip.toString(), ThresholdConfig.maxTip in 40..60)
        assertEquals(ThresholdConfig.maxTip.toString(), volume.binding.roomVolume.text.toString())
    }

    @Test
    fun theVolumeFromTheSettingsOfAnOwnerWhoMutedTheMicShowsZero() {
        val (_, detail) = ownRoom()
        // shown at once for the owner, but with its mic icon only once the owner is seated
        TestApp.until(5000, "the mic control shown") { detail.binding.ivRoomMicControl.let { it.isShown && it.drawable != null } }
        // Tapping the mic control mutes the owner, so the volume sheet opens at progress 0 with
        // the label "0".
        TestApp.tap(detail.binding.ivRoomMicControl)
        TestApp.tap(settings(detail).roomSetVolume2)
        val volume = detail.roomDialogManager.volumeDialog!!.dialog!!
        assertEquals(0, volume.binding.roomVolumeProgress.progress)
        assertEquals("0", volume.binding.roomVolume.text.toString())
    }

    @Test
    fun theMuteInTheSettingsSilencesTheRoomAndItsIconsShowIt() {
        val (_, detail) = ownRoom()
        val sheet = settings(detail)
        TestApp.tap(sheet.roomSetSound2)
        // The second sound button sets ThresholdConfig.enabled and swaps the sheet's icon to the
        // silence mipmap; the first clears the flag again.
        assertTrue(ThresholdConfig.enabled)
        assertEquals(R.mipmap.room_set_silence, shadowOf(sheet.openBgmIcon.drawable).createdFromResId)
        TestApp.tap(sheet.roomSetSound1)
        assertFalse(ThresholdConfig.enabled)
    }

    @Test
    fun aGuestReportsTheRoom() {
        val (_, detail) = guestIn()
        TestApp.tap(detail.binding.ivReportRoom)
        assertEquals(com.dramerex.android.feature.report.ReportActivity::class.java.name, TestApp.started("the report").component!!.className)
    }

    @Test
    fun theIntroductionIconShowsHowRoomsWork() {
        val (_, detail) = guestIn()
        TestApp.tap(detail.binding.ivEllaVioH5)
        val intro = detail.roomDialogManager.introductionDialogState!!.binding!!
        assertTrue(intro.isShowing)
        val page = intro.findView<android.webkit.WebView>(R.id.room_introduction_web_view)
        // The page's last loaded URL is checked exactly, including its theme query.
        assertEquals("https://h5.site.example/prod/dist/whats-team.html?theme=dark", shadowOf(page).lastLoadedUrl)
        TestApp.tap(intro.findView(R.id.iv_close_room_introduction))
        assertFalse(intro.isShowing)
    }

    @Test
    fun theGameCardButtonOffersToAddACardToAUserWithNone() {
        val (_, detail) = guestIn()
        TestApp.tap(detail.binding.tvGameCard)
        // Waits for the newest dialog to show and for its view tree to contain the add-card text,
        // as it does for a guest with no card.
        TestApp.until(5000, "the game card shown") { ShadowDialog.getLatestDialog()?.isShowing == true && detail.getString(R.string.add_card) in TestApp.texts(ShadowDialog.getLatestDialog().window!!.decorView) }
    }

    @Test
    fun theGameIdButtonOpensTheChatInput() {
        val (_, detail) = guestIn()
        TestApp.tap(detail.binding.tvGameId)
        assertTrue(detail.bottomSheetBar.bottomDialog.isShowing)
    }

    @Test
    fun aMessageWhileTheChatIsScrolledUpShowsABadgeThatLeadsToIt() {
        val (room, detail) = ownRoom()
        val guest = Phone(account(), room.userRoomId.toString())
        // Sends straight into the channel as the guest's RTM client, so the message reaches the
        // screen the way any other member's message does.
        fun say(text: String) = guest.rtm.channel.sendMessage(guest.rtm.client.createMessage(Message(0).apply { content = text; sendId = guest.account.id }.toJsonString()), SendMessageOptions(), RoomPhone.Ignored)
        val messages = detail.binding.rvRoomMessage
        for (n in 1..4) say("hello $n")
        TestApp.until(5000, "the messages shown") { detail.messageAdapter.data.any { it.content == "hello 4" } }
        // Scrolls to the top and waits a second, so the list is away from the newest message
        // before the next one arrives.
        messages.smoothScrollToPosition(0)
        TestApp.idle(1000)
        // At the top with no new message yet, the badge stays hidden.
        assertEquals(View.GONE, detail.binding.tvRoomNewMessage.visibility)

        say("are you there")
        TestApp.until(5000, "the badge shown") { detail.binding.tvRoomNewMessage.visibility == View.VISIBLE }
        TestApp.tap(detail.binding.tvRoomNewMessage)
        assertEquals(View.GONE, detail.binding.tvRoomNewMessage.visibility)
        // After tapping the badge, the new message's row must be shown on screen.
        TestApp.shownRow(messages, detail.messageAdapter.data.indexOfFirst { it.content == "are you there" })
    }
}
