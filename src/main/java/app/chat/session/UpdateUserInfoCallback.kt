package app.chat.session

import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

class UpdateUserInfoCallback(private val userInfo: NimUserInfo?) : RequestCallbackWrapper<Void?>() {
    /**
     * Only logs the result code and the extension of the info given at construction. The result
     * itself is not checked.
     */
    override fun onResult(code: Int, result: Void?, throwable: Throwable?) {
        r.a.a.a("updateUserInfo code:$code}")
        r.a.a.a("getUserInfo : " + userInfo?.getExtension())
    }
}
