package com.dramerex.android.feature.explore.call

import android.Manifest
import android.app.Activity
import backend.Account
import backend.Backend
import com.dramerex.android.TestApp
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A voice call: the caller's screen rings the callee over IM once in the voice channel, and hanging up ends it. */
@RunWith(RobolectricTestRunner::class)
class CallVoiceActivityTest {
    @Before
    fun start() {
        TestApp.start()
        shadowOf(TestApp.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    private fun lastSignalTo(callee: Account): Any? =
        NIMClient.getService(MsgService::class.java).queryLastMessage(callee.accid, SessionTypeEnum.P2P)?.remoteExtension?.get("msgType")

    @Test
    fun aCallRingsTheCalleeAndHangingUpCancelsIt() {
        val store = Backend.store()
        val callee = synchronized(store) { store.createAccount().also { it.email = "callee@example.com"; store.syncNim(it) } }
        val caller = TestApp.signIn("caller@example.com")
        synchronized(store) { store.syncNim(caller) }
        NIMClient.getService(AuthService::class.java).login(LoginInfo(caller.accid, caller.nimToken, null, 0))
        TestApp.idle()

        val host = TestApp.open<Activity>("/router/roomBackground").get()
        CallVoiceActivity.startCallActivity(1, "call-${caller.id}-${callee.id}", caller.id, caller.accid, callee.id, callee.accid,
            "", "Callee", host)
        val call = TestApp.launch<CallVoiceActivity>(TestApp.nextStarted()!!).get()
        TestApp.until(5000, "the invite sent to the callee") { lastSignalTo(callee) == "IM_VOICE_SEND" }

        call.binding.ivCallVoiceClose.performClick()
        TestApp.until(5000, "the cancel sent to the callee") { lastSignalTo(callee) == "IM_VOICE_SEND_CANCEL" }
        TestApp.until(2000, "the call screen closed") { call.isFinishing }
    }
}
