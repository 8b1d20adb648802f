/*
 * Checks the owner's list of users who are in the room but not seated, and the seat invitation
 * sent from it. The guest enters the room through the API and signs into RTM with a RoomPhone that
 * joins no channel, so it receives only peer messages. The owner's token and user are saved before
 * the guest signs in and restored afterwards, so every screen opened later runs as the owner. The
 * test walks from the room screen through an empty seat's dialog to the online list, then taps
 * invite and reads the message the guest's phone received.
 */
package com.dramerex.android.feature.explore.chatroom.onlineuser

import android.Manifest
import android.app.Activity
import android.widget.TextView
import app.account.ApiClient
import app.account.RoomApi
import app.ext.saveRoom
import app.model.user.AppUtils
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.feature.explore.RoomPhone
import com.dramerex.android.entity.dto.RoomDTO
import com.dramerex.android.entity.dto.RoomDetailDTO
import com.dramerex.android.entity.response.Room
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.scwang.smart.refresh.layout.constant.RefreshState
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

/** The room owner's list of the users in the room but not on a seat, and the invitation to a seat. */
@RunWith(RobolectricTestRunner::class)
class OnlineUserActivityTest {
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
    fun theOwnerSeesTheUserInTheRoomAndInvitesThemToASeat() {
        TestApp.signIn("owner@example.com")
        val ownerToken = AppUtils.authToken
        // Both values are kept because signing in as the guest replaces them in AppUtils.
        val ownerUser = AppUtils.currentUser
        val rooms = ApiClient.createService(RoomApi::class.java)
        val room: Room = rooms.saveRoom(RoomDTO(name = "Night raid")).blockingFirst().data

        // the guest enters the room from their phone
        val guest = TestApp.signIn("guest@example.com")
        // Fetching the room's detail while signed in as the guest puts the guest in the room on
        // the server.
        rooms.getRoomDetail(roomDetailDTO = RoomDetailDTO(roomId = room.id)).blockingFirst()
        val phone = RoomPhone(guest.id)
        AppUtils.saveAuthToken(TestApp.app, ownerToken)
        AppUtils.saveUser(TestApp.app, ownerUser)

        // the owner, in the room, taps an empty seat and asks for the users online
        val host = TestApp.open<Activity>("/router/roomBackground").get()
        EllaVioDetailActivity.start(room.id, host)
        val detail = TestApp.launch<EllaVioDetailActivity>(TestApp.nextStarted()!!).get()
        // Seat 0 holds the owner once the room has loaded, so seats from index 1 on are the ones
        // to invite to.
        TestApp.until(5000, "the owner on seat 0") { detail.seatAdapter.data[0].userId == ownerUser!!.id }
        detail.onItemChildClick(detail.seatAdapter, detail.binding.rvRoomSeatGrid, 2)
        TestApp.idle(100)
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.roomMicPositionOnline))
        val online = TestApp.launch<OnlineUserActivity>(TestApp.nextStarted()!!).get()

        TestApp.until(5000, "the guest listed") { online.adapter.data.isNotEmpty() }
        // Only the guest is listed; the owner, already seated, is left out.
        assertEquals(listOf(guest.id), online.adapter.data.map { it.userId })
        // Rows are read only after the refresh layout is back to idle, so getChildAt(0) finds a
        // bound row.
        TestApp.until(5000, "the list settled") { online.binding.inviteUserOnlineRefreshLayout.state == RefreshState.None }
        assertTrue("user${guest.id}" in TestApp.texts(online))
        val invite = online.binding.inviteUserOnlineRecyclerView.getChildAt(0).findViewById<TextView>(R.id.onlineUserInvite)
        TestApp.tap(invite)
        // The invitation reaches the guest as an RTM peer message carrying the room id.
        TestApp.until(5000, "the guest got the invitation") { phone.peerMessages().isNotEmpty() }
        val message = phone.peerMessages().single()
        assertEquals(16, message.orderType)
        assertEquals(room.id, message.roomId)
        // The row is looked up again, and its invite button must now be disabled, so the same user
        // cannot be invited twice from this row.
        assertFalse(online.binding.inviteUserOnlineRecyclerView.getChildAt(0).findViewById<TextView>(R.id.onlineUserInvite).isEnabled)
    }
}
