/*
 * Robolectric tests for join effects and fleet games in a room, driving EllaVioDetailActivity as
 * the signed-in user while RoomPhone clients stand in the room's RTM channel as other users.
 * giveGift earns the first effect for the signed-in user, effects() opens JoinSpecialDialog from
 * the settings sheet, and obtain() acts on one effect in that list. Every RoomPhone made through
 * phone() goes into phones, and leave() releases them after the room is left and RTM is logged
 * out. asUser switches the app back to an account made earlier, so one test can act first as the
 * guest and then as the owner.
 */
package com.dramerex.android.feature.explore.ellavio

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.model.user.AppUtils
import backend.Account
import backend.Backend
import com.dramerex.android.entity.dto.RoomDetailDTO
import com.dramerex.android.entity.dto.RoomSeatDTO
import com.dramerex.android.entity.response.User
import com.dramerex.android.entity.model.UserIds
import com.google.gson.Gson
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.dramerex.android.entity.dto.SimpleRoomDTO
import app.account.ApiClient
import app.account.RoomApi
import app.chat.rtm.ChatRoomManager
import app.chat.rtm.RtmManager
import app.ext.saveRoom
import com.dramerex.android.R
import app.room.dialog.JoinSpecialDialog
import com.dramerex.android.TestApp
import com.dramerex.android.feature.explore.RoomPhone
import com.dramerex.android.entity.dto.ChatRoomRewardFreeGiftDTO
import com.dramerex.android.entity.dto.RoomDTO
import com.dramerex.android.entity.dto.WearJoinSpecialDTO
import com.dramerex.android.entity.model.Message
import com.dramerex.android.entity.response.Room
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A room's join effects (earned, worn, shown on entering) and a team's game started and ended by its owner. */
@RunWith(RobolectricTestRunner::class)
class EllaVioRoomEffectsTest {
    @Before
    fun start() {
        // Like the other room tests, it starts TestApp and grants the microphone permission before
        // any screen opens.
        TestApp.start()
        shadowOf(TestApp.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    /** The voice managers outlive a test: leave the room and log out of RTM, as the app's process would end, and hang up the phones. */
    @After
    fun leave() {
        // Leaves the room, logs RTM out, then releases each phone's client, so no channel member
        // lingers into the next test.
        TestApp.leaveRoom()
        RtmManager.client?.logout(null)
        phones.forEach { it.client.release() }
    }

    /**
     * Filled by phone(); leave() releases every client listed here.
     */
    private val phones = ArrayList<RoomPhone>()

    private val rooms get() = ApiClient.createService(RoomApi::class.java)

    /** The signed-in user gives the owner a 100 e-coin gift in the room (which earns the first effect). */
    private fun giveGift(room: Room) {
        // Sends the gift to the room's owner only, with an empty user list, and blocks until
        // Backend answers.
        rooms.sendRewardFreeGift("https://chatroom.service.example/user_gift/reward_free_gift",
                ChatRoomRewardFreeGiftDTO(3, "Crown", "", 1, roomId = room.id, toUserIdList = listOf(room.userId), userList = emptyList()))
                .blockingFirst()
    }

    /** Opens the room's screen as the signed-in user, entered and joined to its RTM channel. */
    private fun enter(room: Room): EllaVioDetailActivity {
        // Starting the room needs a host activity, so the routed screen opens first and the room
        // screen is taken from the next started intent.
        val host = TestApp.open<Activity>("/router/roomBackground").get()
        EllaVioDetailActivity.start(room.id, host)
        val detail = TestApp.launch<EllaVioDetailActivity>(TestApp.nextStarted()!!).get()
        TestApp.until(5000, "the room shown") { room.name!! in TestApp.texts(detail) }
        TestApp.until(5000, "the RTM channel joined") { RtmManager.channel != null }
        RoomGuide.pass(detail)
        return detail
    }

    /** Another user's phone in the room's RTM channel, hung up after the test. */
    private fun phone(userId: Int, channelId: String) = RoomPhone(userId, channelId).also { phones.add(it) }

    /** Signs the app in again as an account registered earlier in the test. */
    private fun asUser(account: Account) {
        val store = Backend.store()
        // Token and saved user are written under the store's lock, so both come from the same view
        // of the account.
        synchronized(store) {
            AppUtils.saveAuthToken(TestApp.app, store.newToken(account))
            AppUtils.saveUser(TestApp.app, Gson().fromJson(store.userJson(account, account), User::class.java))
        }
    }

    /**
     * Fetching the detail as the signed-in user also puts that user in the room, which the fleet
     * tests rely on before taking a seat.
     */
    private fun detailOf(room: Room): Room = rooms.getRoomDetail(roomDetailDTO = RoomDetailDTO(roomId = room.id)).blockingFirst().data

    /** The owner answers yes to the confirmation the team button asks. */
    private fun confirm(detail: EllaVioDetailActivity) {
        // The team button toggles: the first confirmed tap starts the game, the next ends it.
        TestApp.tap(detail.binding.tvTeamNum)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** The owner's room, entered by a guest with no effect earned. */
    private fun guestInRoom(): EllaVioDetailActivity {
        TestApp.signIn("owner@example.com")
        val room = rooms.saveRoom(RoomDTO(name = "Night raid")).blockingFirst().data
        TestApp.signIn("guest@example.com")
        return enter(room)
    }

    /** The join effects listed from the room's settings sheet. */
    private fun effects(detail: EllaVioDetailActivity): JoinSpecialDialog {
        TestApp.tap(detail.binding.ivRoomMoreControl)
        TestApp.tap(detail.roomDialogManager.settingDialog!!.dialog!!.binding.roomJoinSpecial)
        TestApp.until(5000, "the effects listed") { detail.roomDialogManager.joinSpecialDialog?.bindingRef?.isShowing == true }
        return detail.roomDialogManager.joinSpecialDialog!!
    }

    /** Picks the effect of the type in the list and taps its button, which offers to obtain it. */
    private fun obtain(dialog: JoinSpecialDialog, type: String) {
        // Selects the row whose type matches, then taps the sheet's one action button, which acts
        // on the selected effect.
        TestApp.tap(TestApp.shownRow(dialog.bindingRef!!.binding.rvSpecial, dialog.adapter.data.indexOfFirst { it.type == type }))
        TestApp.tap(dialog.bindingRef!!.binding.tvSpecial)
    }

    @Test
    fun aUserWearsAnEffectEarnedInRoomsFromTheRoomSettings() {
        TestApp.signIn("owner@example.com")
        val room = rooms.saveRoom(RoomDTO(name = "Night raid")).blockingFirst().data
        TestApp.signIn("guest@example.com")
        giveGift(room)
        val detail = enter(room)

        val dialog = effects(detail)
        val button = dialog.bindingRef!!.binding.tvSpecial
        // Three effects, of which only the first is earned after one gift, so the button offers to
        // equip it.
        assertEquals(listOf(true, false, false), dialog.adapter.data.map { it.isGet })
        assertEquals(detail.getString(R.string.equip), button.text)

        TestApp.tap(button)
        // Wearing updates the list's first item in place; the button then offers to remove it.
        TestApp.until(5000, "the effect worn") { dialog.adapter.data.firstOrNull()?.dressUpStatus == true }
        assertEquals(detail.getString(R.string.remove), button.text)
    }

    @Test
    fun theSvipEffectsObtainOpensTheSubscribeScreen() {
        obtain(effects(guestInRoom()), "SVIP")
        assertEquals(com.dramerex.android.feature.subscribe.SubscribeActivity::class.java.name, TestApp.nextStarted()?.component?.className)
    }

    @Test
    fun anEffectNotEarnedYetTellsHowTheBoardsEarnItUntilClosed() {
        val detail = guestInRoom()
        obtain(effects(detail), "CONTRIBUTION")
        val info = detail.roomDialogManager.contributionInfoDialog!!.binding!!
        assertTrue(info.isShowing)
        // Lets the dialog finish opening before its close icon is tapped.
        TestApp.idle(100)
        TestApp.tap(info.binding.ivClose)
        assertFalse(info.isShowing)
    }

    @Test
    fun aUserWearingAnEffectEntersAndTheRoomIsToldItsUrl() {
        val owner = TestApp.signIn("owner@example.com")
        val room = rooms.saveRoom(RoomDTO(name = "Night raid")).blockingFirst().data
        // The owner's phone joins the channel named by the room id, so it hears what the guest
        // broadcasts on entering.
        val phone = phone(owner.id, room.id.toString())
        TestApp.signIn("guest@example.com")
        giveGift(room)
        // Wearing the earned effect succeeds, and the next call shows an effect not yet earned is
        // refused.
        assertTrue(rooms.wearJoinSpecial("https://chatroom.service.example/mobile/user_join_special/dress_up_or_remove",
                WearJoinSpecialDTO(true, "CONTRIBUTION")).blockingFirst().isOk)
        assertTrue("a second effect is not earned yet", !rooms.wearJoinSpecial("https://chatroom.service.example/mobile/user_join_special/dress_up_or_remove",
                WearJoinSpecialDTO(true, "SVIP")).blockingFirst().isOk)

        enter(room)
        TestApp.until(5000, "the join message") { phone.messages().any { it.orderType == 10 } }
        // The first message of that type must carry the worn effect's image URL.
        assertEquals("https://img.service.example/join_special/contribution.webp", phone.messages().first { it.orderType == 10 }.joinRoomSpecialUrl)
    }

    @Test
    fun theRoomShowsTheEffectOfAUserEntering() {
        val owner = TestApp.signIn("owner@example.com")
        val room = rooms.saveRoom(RoomDTO(name = "Night raid")).blockingFirst().data
        val detail = enter(room)
        // A phone under an id no account signed in here uses, sending a join message by hand; the
        // screen shows the sender name it carries.
        val guest = phone(owner.id + 1, room.id.toString())
        val join = Message(4).apply {
            orderType = 10; sendId = owner.id + 1; sendName = "wings"; joinRoomSpecialUrl = "https://img.service.example/join_special/contribution.webp"
        }
        guest.channel.sendMessage(guest.client.createMessage(join.toJsonString()), null, RoomPhone.Ignored)
        TestApp.until(5000, "the effect shown") { detail.binding.tvJoinSpecialName.text == "wings" }
    }

    @Test
    fun theOwnerStartsTheGameOfTheUsersSeatedAndEndsIt() {
        val owner = TestApp.signIn("owner@example.com")
        // A FLEET room, which gives the screen its team button.
        val room = rooms.saveRoom(RoomDTO(name = "Night raid", type = "FLEET")).blockingFirst().data
        val guest = TestApp.signIn("guest@example.com")
        detailOf(room)
        // The guest takes seat 1 through the API after fetching the room, so two users are seated
        // when the owner enters.
        assertTrue(rooms.updateSeat("https://chatroom.service.example/mobile/room_mic/users_on_mic", RoomSeatDTO(1, room.id)).blockingFirst().isOk)
        val phone = phone(guest.id, room.id.toString())
        asUser(owner)
        val detail = enter(room)
        val seats = { ChatRoomManager.chatData.seatList.size }
        // Waits until the button reads two seated out of the seat list's size, which shows the
        // seats have loaded.
        TestApp.until(5000, "the start button") { detail.binding.tvTeamNum.text == detail.getString(R.string.team_room_mic_num, 2, seats()) }

        confirm(detail)
        TestApp.until(5000, "the game started") { detail.presenter.room.fleetStatus == "IN_GAME" }
        // The start broadcast's content parses as UserIds and lists the owner, then the guest.
        assertEquals(listOf(owner.id, guest.id), Gson().fromJson(phone.messages().first { it.orderType == 21 }.content, UserIds::class.java).userIds)
        assertEquals(detail.getString(R.string.team_room_mic_num_end, 2, seats()), detail.binding.tvTeamNum.text)
        // Backend keeps the started users as strings, in the same order.
        assertEquals(listOf(owner.id.toString(), guest.id.toString()), detailOf(room).gameStartUsers)

        confirm(detail)
        TestApp.until(5000, "the game ended") { detail.presenter.room.fleetStatus == "IN_TEAM" }
        assertEquals("IN_TEAM", detailOf(room).fleetStatus)
    }

    @Test
    fun aUserNotInTheStartedGameIsTurnedAwayFromTheRoom() {
        val owner = TestApp.signIn("owner@example.com")
        val room = rooms.saveRoom(RoomDTO(name = "Night raid", type = "FLEET")).blockingFirst().data
        TestApp.signIn("guest@example.com")
        detailOf(room)
        rooms.updateSeat("https://chatroom.service.example/mobile/room_mic/users_on_mic", RoomSeatDTO(1, room.id)).blockingFirst()
        asUser(owner)
        // The game is started through the API before the late user exists, so their screen opens
        // on a game already under way.
        assertTrue(rooms.startFleet("https://chatroom.service.example/mobile/room_fleet/start", SimpleRoomDTO(room.id)).blockingFirst().isOk)

        TestApp.signIn("late@example.com")
        val host = TestApp.open<Activity>("/router/roomBackground").get()
        EllaVioDetailActivity.start(room.id, host)
        val detail = TestApp.launch<EllaVioDetailActivity>(TestApp.nextStarted()!!).get()
        // The screen finishes itself and shows the team-started toast instead of letting the late
        // user in.
        TestApp.until(5000, "the room closed") { detail.isFinishing }
        assertEquals(detail.getString(R.string.team_is_start_tips), ShadowToast.getTextOfLatestToast())
    }
}
