package com.dramerex.android.feature.main

import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.event.OnSendMessageSuccessEvent
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.ResponseCode

import org.greenrobot.eventbus.EventBus

class SendMessageSuccessCallback(private val wrapper: IMMessageWrapper) : RequestCallbackWrapper<Void>() {
    /**
     * On success, posts the wrapper given at construction, so subscribers receive the message this callback
     * belongs to.
     */
    override fun onResult(code: Int, result: Void?, exception: Throwable?) {
        if (code == ResponseCode.RES_SUCCESS.toInt() && exception == null) {
            EventBus.getDefault().post(OnSendMessageSuccessEvent(wrapper))
        }
    }
}
