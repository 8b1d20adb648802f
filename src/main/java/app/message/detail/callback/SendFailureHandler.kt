/*
 * Error callback for sending. It calls dismiss2 on the view and shows the message. It finishes the
 * activity when the message equals the im_user_not_exist_hint string or the code equals
 * ApiErrorCode.ACCOUNT_FROZEN.code.
 */
package app.message.detail.callback

import app.api.ApiErrorCode
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.message.detail.MessageDetailPresenter

/**
 * 消息发送失败处理
 * @param presenter MessageDetailPresenter
 */
class SendFailureHandler(private val presenter: MessageDetailPresenter) :
    (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        presenter.view.dismiss2()
        presenter.view.showMessage(msg)
        // The match is on localized text. If the application instance is null, the right side is
        // null and a non-null message never matches.
        if (msg == EpalApplication.instance?.getString(R.string.im_user_not_exist_hint)) {
            (presenter.view as MessageDetailActivity).finish()
        }
        if (code == ApiErrorCode.ACCOUNT_FROZEN.code) {
            // 账号被冻结
            (presenter.view as MessageDetailActivity).finish()
        }
    }
}
