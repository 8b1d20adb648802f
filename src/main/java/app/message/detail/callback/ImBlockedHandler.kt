/*
 * Error callback taking a code and a message. It shows the message and calls dismiss2 on the view.
 * It finishes the message detail activity only when the code equals ApiErrorCode.IM_BLOCKED.code.
 */
package app.message.detail.callback

import app.api.ApiErrorCode
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.message.detail.MessageDetailPresenter

/**
 * IM被拉黑处理
 * @param presenter MessageDetailPresenter
 */
class ImBlockedHandler(private val presenter: MessageDetailPresenter) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        presenter.view.showMessage(msg)
        presenter.view.dismiss2()
        if (code == ApiErrorCode.IM_BLOCKED.code) {
            (presenter.view as MessageDetailActivity).finish()
        }
    }
}
