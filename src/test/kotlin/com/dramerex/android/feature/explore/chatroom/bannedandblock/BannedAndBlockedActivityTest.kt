/*
 * Checks the blacklist tab of a room's banned-and-blocked screen against the server. Each test has
 * the owner create a room through the API and put guests out with pullBlack before the screen
 * opens. It then selects tab 1, finds the BlockedFragment in the container, removes the first row
 * through its item-child click and the confirm dialog's positive button, and checks both the
 * adapter and the server's list. The second test covers a removal followed by loading the next
 * page.
 */
package com.dramerex.android.feature.explore.chatroom.bannedandblock

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.account.ApiClient
import app.account.RoomApi
import app.ext.saveRoom
import backend.Backend
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.RoomDTO
import com.dramerex.android.entity.dto.RoomDetailDTO
import com.dramerex.android.entity.dto.RoomListDTO
import com.dramerex.android.entity.dto.RoomPage
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The owner's blacklist of a room: it lists the users put out, and a removal lets them back. */
@RunWith(RobolectricTestRunner::class)
class BannedAndBlockedActivityTest {
    @Before
    fun start() {
        TestApp.start()
    }

    @Test
    fun theBlacklistListsAUserPutOutAndRemovesThem() {
        // The guest account exists only on the server and is never signed in; only its id is used.
        val guest = synchronized(Backend.store()) { Backend.store().createAccount() }
        TestApp.signIn("owner@example.com")
        val api = ApiClient.createService(RoomApi::class.java)
        val roomId = api.saveRoom(RoomDTO(name = "Night raid")).blockingFirst().data.id
        api.pullBlack("https://chatroom.service.example/mobile/room_black/pull_black", RoomDetailDTO(roomId = roomId, userId = guest.id)).blockingFirst()

        val screen = TestApp.open<BannedAndBlockedActivity>("/router/bannedAndBlocked") { it.withInt("roomId", roomId) }.get()
        // Tab 1 is the blacklist; the idle lets the fragment swap commit before it is looked up.
        screen.findViewById<TabLayout>(R.id.bannedAndBlockedTabs).getTabAt(1)!!.select()
        TestApp.idle()
        val blocked = screen.supportFragmentManager.findFragmentById(R.id.bannedAndBlockedContainer) as BlockedFragment
        TestApp.until(5000, "the blacklisted user listed") { blocked.adapter.data.map { it.id } == listOf(guest.id) }

        blocked.onItemChildClick(blocked.adapter, blocked.adapter, screen.findViewById(R.id.bannedAndBlockedItemRemove), 0)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The removal waits on this confirmation; nothing is sent until the positive button is
        // clicked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.until(5000, "the user removed") { blocked.adapter.data.isEmpty() }
        // Reads the blacklist back from the server, so the check does not rest on the adapter
        // alone.
        val left = api.getRoomBlacklist("https://chatroom.service.example/mobile/room_black/list", RoomListDTO(RoomPage(1), roomId = roomId)).blockingFirst().data
        assertEquals(0, left.tc)
    }

    @Test
    fun aRemovalLeavesEveryOtherBlacklistedUserListed() {
        // Eleven guests, one more than the ten the first page is expected to hold.
        val guests = synchronized(Backend.store()) { (1..11).map { Backend.store().createAccount() } }
        TestApp.signIn("owner@example.com")
        val api = ApiClient.createService(RoomApi::class.java)
        val roomId = api.saveRoom(RoomDTO(name = "Night raid")).blockingFirst().data.id
        for (guest in guests) api.pullBlack("https://chatroom.service.example/mobile/room_black/pull_black", RoomDetailDTO(roomId = roomId, userId = guest.id)).blockingFirst()

        val screen = TestApp.open<BannedAndBlockedActivity>("/router/bannedAndBlocked") { it.withInt("roomId", roomId) }.get()
        screen.findViewById<TabLayout>(R.id.bannedAndBlockedTabs).getTabAt(1)!!.select()
        TestApp.idle()
        val blocked = screen.supportFragmentManager.findFragmentById(R.id.bannedAndBlockedContainer) as BlockedFragment
        // Worked case: 11 users and pages of 10, so this page shows guests 0 to 9 and guest 10
        // waits on the next load.
        TestApp.until(5000, "the first page listed") { blocked.adapter.data.size == 10 }

        blocked.onItemChildClick(blocked.adapter, blocked.adapter, screen.findViewById(R.id.bannedAndBlockedItemRemove), 0)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After this removal the server holds 10 users, guests 1 to 10, while the list shows 9 of
        // them.
        TestApp.until(5000, "the user removed") { guests[0].id !in blocked.adapter.data.map { it.id } }
        TestApp.quiet(3)
        blocked.onLoadMore()
        TestApp.quiet(3)
        // The list must end as guests 1 to 10 in creation order: the remaining guest 10 is added
        // and no row is shown twice.
        assertEquals(guests.drop(1).map { it.id }, blocked.adapter.data.map { it.id })
    }
}
