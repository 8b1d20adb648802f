package app.chat.session

import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import timber.log.Timber

class UpdateUserInfoCallback(private val userInfo: NimUserInfo?) : RequestCallbackWrapper<Void?>() {
    /**
     * Only logs the result code and the extension of the info given at construction. The result
     * itself is not checked.
     */
    override fun onResult(code: Int, result: Void?, throwable: Throwable?) {
        Timber.d("updateUserInfo code:$code}")
        Timber.d("getUserInfo : " + userInfo?.getExtension())
    }
}
