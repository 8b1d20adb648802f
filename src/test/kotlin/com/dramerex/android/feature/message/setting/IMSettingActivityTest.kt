/*
 * Drives the chat settings screen for Bob, opened with Bob's user data as the signed-in user sees
 * it. Alias changes go through the separate alias screen, which is launched from the intent the
 * settings screen records and which closes on save. Switch tests mark the switch as pressed before
 * tapping it and then confirm or cancel the dialog that appears. Each result is checked in the
 * backend store, in NIM, or in the text on screen.
 */
package com.dramerex.android.feature.message.setting

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import app.chat.session.NimService
import app.model.user.AppUtils
import backend.Account
import backend.Backend
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.response.User
import com.dramerex.android.feature.follow.FollowTabActivity
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The chat settings (/router/IMSetting): the alias (/router/aliasSet) and the block switch. */
@RunWith(RobolectricTestRunner::class)
class IMSettingActivityTest {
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

    private fun openSettings(): IMSettingActivity {
        val user = synchronized(Backend.store()) { Gson().fromJson(Backend.store().userJson(bob, me), User::class.java) }
        return TestApp.open<IMSettingActivity>("/router/IMSetting") {
            it.withParcelable("receiveUser", user).withString("accountId", bob.accid)
        }.get()
    }

    @Test
    fun aliasSetInSettingsShowsThereAndInTheChatTitle() {
        val settings = openSettings()
        // The padded input has to be shown trimmed, as "Bobby".
        saveAlias(settings, "  Bobby ")
        assertEquals("Bobby", settings.findViewById<TextView>(R.id.aliasContent).text.toString())

        val chat = TestApp.open<MessageDetailActivity>("/router/messageDetail") {
            // Unlike the other chat tests, this one passes Bob's real accid.
            it.withInt("userId", bob.id).withString("accountId", bob.accid)
        }.get()
        TestApp.until(5000, "chat title") { chat.binding.titleText.text.toString() == "Bobby" }
    }

    /** Opens the alias screen from the settings, saves the text typed and waits for it to close. */
    private fun saveAlias(settings: IMSettingActivity, text: String) {
        TestApp.tap(settings.findViewById<android.view.View>(R.id.aliasLayout))
        // The tap only records an intent, so the alias screen is launched from it by hand.
        val aliasSet = TestApp.launch<AliasSetActivity>(TestApp.nextStarted()!!).get()
        aliasSet.findViewById<EditText>(R.id.editAlias).setText(text)
        TestApp.tap(aliasSet.findViewById<TextView>(R.id.aliasConfirm))
        // The alias screen finishing marks the save as done.
        TestApp.until(5000, "alias saved") { aliasSet.isFinishing }
    }

    @Test
    fun clearedAliasFallsBackToTheNickname() {
        val settings = openSettings()
        saveAlias(settings, "Bobby")
        // Saving empty text clears the alias; the label falls back to the nickname and the stored
        // JSON drops its "alias" key.
        saveAlias(settings, "")
        assertEquals("Bob", settings.findViewById<TextView>(R.id.aliasContent).text.toString())
        assertTrue(!synchronized(Backend.store()) { Backend.store().userJson(bob, me).has("alias") })
    }

    @Test
    fun blockConfirmedBlocksTheUserOnTheBackendAndInIm() {
        TestApp.signInIm()
        val settings = openSettings()
        val switch = settings.findViewById<CompoundButton>(R.id.blockSwitch)
        // The tap is made while isPressed is true, as a real touch would leave it.
        switch.isPressed = true
        TestApp.tap(switch)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Confirming the dialog's positive button is what triggers the block.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The block is checked in the backend store first, then on the switch, then in the IM
        // blacklist.
        TestApp.until(5000, "blocked") { synchronized(Backend.store()) { Backend.store().blocked(me.id, bob.id) } }
        TestApp.until(2000, "switch on") { switch.isChecked }
        TestApp.until(3000, "IM blacklist") { NIMClient.getService(FriendService::class.java).isInBlackList(bob.accid) }
    }

    @Test
    fun refusedFollowLeavesTheFollowingCountOfTheFollowLists() {
        // Bob has already blocked me, so my follow from his settings gets refused.
        synchronized(Backend.store()) { Backend.store().blocks.getOrPut(bob.id) { LinkedHashMap() }[me.id] = Backend.store().now() }
        val lists = TestApp.open<FollowTabActivity>("/router/follow") { it.withParcelable("user", AppUtils.getUser()) }.get()
        val tab = lists.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!
        // The follow list's first tab title is taken before the attempt so it can be compared
        // after.
        val title = tab.text.toString()
        TestApp.tap(openSettings().findViewById<TextView>(R.id.btnFollow))
        TestApp.until(5000, "refusal shown") { ShadowToast.getTextOfLatestToast() == "You cannot follow this user" }
        // The refused follow must leave that title, and the count it shows, unchanged.
        assertEquals(title, tab.text.toString())
    }

    @Test
    fun blockDialogClosedWithBackLeavesTheSwitchOff() {
        val switch = openSettings().findViewById<CompoundButton>(R.id.blockSwitch)
        switch.isPressed = true
        TestApp.tap(switch)
        // isPressed is cleared before the cancel, so putting the switch back does not count as a
        // user's change.
        switch.isPressed = false
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).cancel()
        TestApp.idle()
        // Closing the dialog without confirming must leave the switch off.
        assertTrue(!switch.isChecked)
    }

    @Test
    fun muteSwitchSilencesTheConversationInIm() {
        TestApp.signInIm()
        val mute = openSettings().findViewById<CompoundButton>(R.id.muteSwitch)
        assertTrue(!mute.isChecked)
        mute.isPressed = true
        TestApp.tap(mute)
        // Muting shows as message notification being turned off for Bob's accid in IM.
        TestApp.until(3000, "muted") { !NimService.isMessageNotifyEnabled(bob.accid) }
    }
}
