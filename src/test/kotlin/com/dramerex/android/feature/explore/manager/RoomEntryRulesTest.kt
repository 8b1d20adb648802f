/*
 * Exercises RoomManager.enterRoom for a guest against rooms the owner creates: an open room, a
 * password room, a blacklisted guest and an offline room. Setup signs in both accounts, with the
 * owner last, so the room and admin requests are made as the owner. guestEnters then switches the
 * app's saved token and user to the guest before entering. Each outcome is read from the next
 * started activity, the shown dialog or the latest toast.
 */
package com.dramerex.android.feature.explore.manager

import android.app.Activity
import android.view.View
import app.account.ApiClient
import app.account.RoomApi
import app.ext.saveRoom
import app.model.user.AppUtils
import app.ui.dialog.BindingDialog
import backend.Account
import backend.Backend
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.databinding.DialogSetPasswordLayoutBinding
import com.dramerex.android.entity.dto.RoomDTO
import com.dramerex.android.entity.dto.RoomDetailDTO
import com.dramerex.android.entity.response.User
import com.google.gson.Gson
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The rules of entering a room (RoomManager.handleRoomEntry) as the stand-in answers them. */
@RunWith(RobolectricTestRunner::class)
class RoomEntryRulesTest {
    /**
     * Set per test by start() and createRoom(). roomId stays 0 until createRoom runs.
     */
    private lateinit var owner: Account
    private lateinit var guest: Account
    private var roomId = 0

    /**
     * This is a getter, so each use calls ApiClient.createService anew.
     */
    private val api get() = ApiClient.createService(RoomApi::class.java)

    /** Signs the app in as the account, as TestApp.signIn leaves it. */
    private fun actAs(account: Account) = synchronized(Backend.store()) {
        // Saves a new token from the store, and the account's user record from the store's
        // userJson, parsed into the app's User type.
        AppUtils.saveAuthToken(TestApp.app, Backend.store().newToken(account))
        AppUtils.saveUser(TestApp.app, Gson().fromJson(Backend.store().userJson(account, account), User::class.java))
    }

    @Before
    fun start() {
        TestApp.start()
        guest = TestApp.signIn("guest@example.com")
        // Order matters: the owner signs in last, so the requests made before guestEnters switches
        // accounts are made as the owner.
        owner = TestApp.signIn("owner@example.com")
    }

    private fun createRoom(password: String?) {
        // A null password is what the open-room tests pass; a non-null one is what the locked-room
        // test passes.
        roomId = api.saveRoom(RoomDTO(name = "Night raid", password = password)).blockingFirst().data.id
    }

    /** The guest taps the room in a screen that lists it. */
    private fun guestEnters(): Pair<RoomManager, Activity> {
        actAs(guest)
        // The Activity opened on this route is only the host context that enterRoom needs.
        val host = TestApp.open<Activity>("/router/roomBackground").get()
        val manager = RoomManager()
        manager.enterRoom(host, roomId)
        return manager to host
    }

    /**
     * Pops one start intent per call, so repeated calls inside a wait step through the starts in
     * order; null means nothing was started.
     */
    private fun started(): String? = TestApp.nextStarted()?.component?.className

    @Test
    fun anOpenRoomOpensAtOnce() {
        createRoom(null)
        guestEnters()
        TestApp.until(5000, "the room opened") { started() == EllaVioDetailActivity::class.java.name }
    }

    @Test
    fun aLockedRoomAsksItsPasswordAndOpensOnTheRightOne() {
        createRoom("123456")
        val (manager, _) = guestEnters()
        // The password prompt is recognised as any BindingDialog that is showing.
        TestApp.until(5000, "the password dialog") { ShadowDialog.getShownDialogs().any { it is BindingDialog<*> && it.isShowing } }
        @Suppress("UNCHECKED_CAST")
        val dialog = ShadowDialog.getShownDialogs().first { it is BindingDialog<*> } as BindingDialog<DialogSetPasswordLayoutBinding>

        // Submits the password through a RoomPasswordSubmitter for the manager, instead of typing
        // it into the dialog.
        app.chat.rtm.RoomPasswordSubmitter(manager).onTypeSelected("654321")
        TestApp.until(5000, "the wrong-password hint") { dialog.binding.passwordHint.visibility == View.VISIBLE }
        // A wrong password shows the hint and must start no activity.
        assertNull(started())

        // A second submitter with the right password then opens the room.
        app.chat.rtm.RoomPasswordSubmitter(manager).onTypeSelected("123456")
        TestApp.until(5000, "the room opened") { started() == EllaVioDetailActivity::class.java.name }
    }

    @Test
    fun aBlacklistedUserIsRefused() {
        createRoom(null)
        // Blacklists the guest in this room before the guest tries to enter.
        api.pullBlack("https://chatroom.service.example/mobile/room_black/pull_black", RoomDetailDTO(roomId = roomId, userId = guest.id)).blockingFirst()
        guestEnters()
        val hint = TestApp.app.getString(R.string.black_room_user_hint)
        TestApp.until(5000, "the blacklist hint") { ShadowToast.getTextOfLatestToast() == hint }
        assertNull(started())
    }

    @Test
    fun aClosedRoomIsRefused() {
        createRoom(null)
        // Marks the room OFFLINE before the guest tries to enter.
        api.getOnlineTime("https://chatroom.service.example/mobile/room/on_off_line", RoomDetailDTO(roomId = roomId, status = "OFFLINE")).blockingFirst()
        guestEnters()
        val hint = TestApp.app.getString(R.string.room_cannot_enter_offline)
        TestApp.until(5000, "the offline hint") { ShadowToast.getTextOfLatestToast() == hint }
        // A refused entry shows its hint and starts no activity.
        assertEquals(null, started())
    }
}
