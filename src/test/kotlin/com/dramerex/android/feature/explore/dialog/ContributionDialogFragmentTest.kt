/*
 * Checks the room's ranking dialog, reached from the rank button on the room screen. The first
 * test has a guest send the owner two free gifts through the API, then opens the room as the owner
 * and reads the contribution and charm boards from the dialog's live data once both are loaded.
 * The second test opens the boards as the guest and taps their own rank avatar, which must close
 * the boards and show the guest's own card. Each test leaves the room afterwards, as the room's
 * voice state outlives the screen.
 */
package com.dramerex.android.feature.explore.dialog

import android.Manifest
import android.app.Activity
import app.account.ApiClient
import app.account.RoomApi
import app.ext.saveRoom
import backend.OrdersSeed
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.ChatRoomRewardFreeGiftDTO
import com.dramerex.android.entity.dto.RoomDTO
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.RoomGuide
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The room's boards: a gift shows the sender on the contribution board and the receiver on the charm board. */
@RunWith(RobolectricTestRunner::class)
class ContributionDialogFragmentTest {
    @Before
    fun start() {
        TestApp.start()
        shadowOf(TestApp.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun leave() {
        TestApp.leaveRoom()
    }

    @Test
    fun aGiftRanksItsSenderAndItsReceiverOnTheRoomBoards() {
        val owner = TestApp.signIn("owner@example.com")
        val api = ApiClient.createService(RoomApi::class.java)
        val roomId = api.saveRoom(RoomDTO(name = "Night raid")).blockingFirst().data.id
        val guest = TestApp.signIn("guest@example.com")
        // The gift is sent while the guest is signed in, so the guest is the sender and the owner,
        // listed in toUserIdList, is the receiver.
        api.sendRewardFreeGift("https://chatroom.service.example/user_gift/reward_free_gift",
            ChatRoomRewardFreeGiftDTO(giftId = 2, giftName = "Heart", giftIcon = "", num = 2, roomId = roomId,
                toUserIdList = listOf(owner.id), userList = emptyList())).blockingFirst()

        OrdersSeed.actAs(owner)
        val host = TestApp.open<Activity>("/router/roomBackground").get()
        EllaVioDetailActivity.start(roomId, host)
        val detail = TestApp.launch<EllaVioDetailActivity>(TestApp.nextStarted()!!).get()
        TestApp.until(5000, "the room shown") { "Night raid" in TestApp.texts(detail) }
        TestApp.tap(detail.binding.tvRoomRank)
        val boards = detail.contributionDialog
        // Both live values are set by separate loads, so the test waits until neither is null.
        TestApp.until(5000, "the boards loaded") { boards.contributionInfo.value != null && boards.charmInfo.value != null }
        val sender = boards.contributionInfo.value!!.roomUserContributionList.single()
        val receiver = boards.charmInfo.value!!.roomUserCharmList.single()
        // The two gifts show up as 20 for the sender, and each board lists exactly one user.
        assertEquals(listOf(guest.id, 20L), listOf(sender.userId, sender.contribution))
        assertEquals(listOf(owner.id, 20L), listOf(receiver.userId, receiver.charm))
        // The current user's charm is the owner's 20, so the boards are read as the owner.
        assertEquals(20L, boards.charmInfo.value!!.curUserInfo.curUserCharm)
    }

    @Test
    fun aGuestTapsTheirOwnAvatarUnderTheBoardAndSeesTheirCard() {
        TestApp.signIn("owner@example.com")
        val roomId = ApiClient.createService(RoomApi::class.java).saveRoom(RoomDTO(name = "Night raid")).blockingFirst().data.id
        TestApp.signIn("guest@example.com")
        EllaVioDetailActivity.start(roomId, TestApp.open<Activity>("/router/roomBackground").get())
        val detail = TestApp.launch<EllaVioDetailActivity>(TestApp.nextStarted()!!).get()
        TestApp.until(5000, "the room shown") { "Night raid" in TestApp.texts(detail) }
        // Gets the room's guide out of the way so the rank button tap reaches the button.
        RoomGuide.pass(detail)
        TestApp.tap(detail.binding.tvRoomRank)
        val boards = detail.contributionDialog
        // Waits for the dialog to be showing as well as loaded, and the idle lets the board
        // fragment's view be laid out before it is tapped.
        TestApp.until(5000, "the boards shown") { boards.dialog?.isShowing == true && boards.contributionInfo.value != null }
        TestApp.idle(100)

        TestApp.tap(boards.contributionBoardFragment.requireView().findViewById(R.id.iv_my_contribution_rank))
        TestApp.until(5000, "the guest's card") { detail.roomDialogManager.viewerWatchSelfDialogState?.dialog?.isShowing == true }
        // Showing the card removes the boards dialog, so the two are not on screen together.
        assertFalse(boards.isAdded)
    }
}
