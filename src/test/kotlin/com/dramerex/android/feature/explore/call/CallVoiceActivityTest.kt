/*
 * Drives the caller's side of a one-to-one voice call under Robolectric. Each test signs a callee
 * and a caller into the app's backend and IM, opens the call screen from a host activity, and
 * reads the signals sent to the callee from the msgType key of the newest P2P message's remote
 * extension. An answer is simulated by feeding a user-joined event straight into the RTC event
 * handler. The helpers run in order: callerAndCallee, then call, then answered, because call waits
 * on an invite that is sent from the caller's IM login.
 */
package com.dramerex.android.feature.explore.call

import android.Manifest
import android.app.Activity
import app.chat.rtm.RtcManager
import backend.Account
import backend.Backend
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.feature.main.MainActivity
import com.lzf.easyfloat.EasyFloat
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A voice call: the caller's screen rings the callee over IM once in the voice channel; answered, it is muted, put on the speaker, minimized or hung up. */
@RunWith(RobolectricTestRunner::class)
class CallVoiceActivityTest {
    @Before
    fun start() {
        TestApp.start()
        // Granted before any screen opens, so no screen in the flow has to ask for the microphone.
        shadowOf(TestApp.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun end() {
        // a minimized call's float goes with the process
        EasyFloat.dismissAppFloat("CALL_VOICE_TAG")
    }

    /**
     * Null when the callee's session has no message or no extension, so the waits below keep
     * polling instead of failing.
     */
    private fun lastSignalTo(callee: Account): Any? =
        NIMClient.getService(MsgService::class.java).queryLastMessage(callee.accid, SessionTypeEnum.P2P)?.remoteExtension?.get("msgType")

    /** The callee and the caller on the stand-in and IM, the caller signed in; answers the two. */
    private fun callerAndCallee(): Pair<Account, Account> {
        val store = Backend.store()
        // The callee gets an email and an IM sync but is never signed into the app; store changes
        // are made under the store's lock, as in the other tests.
        val callee = synchronized(store) { store.createAccount().also { it.email = "callee@example.com"; store.syncNim(it) } }
        val caller = TestApp.signIn("caller@example.com")
        synchronized(store) { store.syncNim(caller) }
        // Logs the caller in to IM with the token just synced; the idle that follows runs the
        // queued login work before any screen opens.
        NIMClient.getService(AuthService::class.java).login(LoginInfo(caller.accid, caller.nimToken, null, 0))
        TestApp.idle()
        return caller to callee
    }

    /** The call screen as the host starts it, once it has rung the callee. */
    private fun call(host: Activity, caller: Account, callee: Account): CallVoiceActivity {
        CallVoiceActivity.startCallActivity(1, "call-${caller.id}-${callee.id}", caller.id, caller.accid, callee.id, callee.accid,
            "", "Callee", host)
        // Skips any other activities the host started until the call screen's intent comes up;
        // first() throws if the queue runs dry before that.
        val started = generateSequence { TestApp.nextStarted() }.first { it.component?.className == CallVoiceActivity::class.java.name }
        val call = TestApp.launch<CallVoiceActivity>(started).get()
        // The screen is handed back only once the invite is the callee's newest message, so every
        // test starts from a call that has rung.
        TestApp.until(5000, "the invite sent to the callee") { lastSignalTo(callee) == "IM_VOICE_SEND" }
        return call
    }

    /** The callee joins the voice channel, as the engine reports it. */
    private fun answered(callee: Account) {
        // Passes the callee's numeric id as the RTC uid and 0 as the elapsed time, the same event
        // the engine raises when a remote user joins.
        RtcManager.eventHandler.onUserJoined(callee.id, 0)
        TestApp.idle()
    }

    @Test
    fun aCallRingsTheCalleeAndHangingUpCancelsIt() {
        val (caller, callee) = callerAndCallee()
        val call = call(TestApp.open<Activity>("/router/roomBackground").get(), caller, callee)

        TestApp.tap(call.binding.ivCallVoiceClose)
        // Hanging up before an answer sends a cancel first; only then is the screen expected to
        // close.
        TestApp.until(5000, "the cancel sent to the callee") { lastSignalTo(callee) == "IM_VOICE_SEND_CANCEL" }
        TestApp.until(2000, "the call screen closed") { call.isFinishing }
    }

    @Test
    fun anAnsweredCallIsMutedPutOnTheSpeakerAndHungUp() {
        val (caller, callee) = callerAndCallee()
        val call = call(TestApp.open<Activity>("/router/roomBackground").get(), caller, callee)
        answered(callee)

        // After the mute tap the call stays in call, and the button's drawable is checked by the
        // resource id it was created from.
        TestApp.tap(call.binding.ivCallVoiceMute)
        assertTrue(call.isInCall)
        assertEquals(R.mipmap.icon_call_voice_mute_open, shadowOf(call.binding.ivCallVoiceMute.drawable).createdFromResId)
        TestApp.tap(call.binding.ivCallVoiceHandsFree)
        assertTrue(call.isConnected)
        assertEquals(R.mipmap.icon_call_voice_hands_free_open, shadowOf(call.binding.ivCallVoiceHandsFree.drawable).createdFromResId)

        TestApp.tap(call.binding.ivCallVoiceClose)
        TestApp.until(5000, "the call screen closed") { call.isFinishing }
    }

    @Test
    fun anAnsweredCallMinimizesToAFloatOnTheMainScreen() {
        val (caller, callee) = callerAndCallee()
        val call = call(TestApp.open<MainActivity>("/router/main").get(), caller, callee)
        answered(callee)

        // Minimizing finishes the activity but leaves a float under the call tag, which end()
        // dismisses after the test.
        TestApp.tap(call.binding.ivCallVoiceMinimize)
        TestApp.until(5000, "the call screen closed") { call.isFinishing }
        assertNotNull(EasyFloat.getAppFloatView("CALL_VOICE_TAG"))
    }
}
