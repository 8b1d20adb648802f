/*
 * Request callback that ignores the result code, payload and exception. In every case it asks the
 * message detail activity to refresh the stored message wrapper.
 */
package app.message.detail.callback

import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import com.netease.nimlib.sdk.RequestCallbackWrapper

/**
 * 消息结果回调
 * @param presenter MessageDetailPresenter
 * @param wrapper IMMessageWrapper
 */
class MessageResultCallback(
    private val presenter: MessageDetailPresenter,
    private val wrapper: IMMessageWrapper
) :
    RequestCallbackWrapper<Void>() {
    /**
     * A single handler covers all outcomes, so the refresh never depends on the code.
     */
    override fun onResult(code: Int, result: Void?, exception: Throwable?) {
        (presenter.view as MessageDetailActivity).refreshMessage(wrapper)
    }
}
