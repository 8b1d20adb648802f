/*
 * Agora RTM callback for sending a join-room message. It logs the outcome at error level and
 * includes the error description on failure.
 */
package com.dramerex.android.feature.explore.ellavio

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import timber.log.Timber

class JoinRoomCallback : ResultCallback<Void?> {
    override fun onSuccess(responseInfo: Void?) {
        Timber.e("发送加入房间信息成功")
    }

    override fun onFailure(errorInfo: ErrorInfo?) {
        Timber.e("发送加入房间信息失败 error== %s", errorInfo?.errorDescription)
    }
}
