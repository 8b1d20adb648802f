/*
 * NIM SDK request callback that refreshes one message row on the detail activity once the request
 * finishes.
 */
package app.message.detail.callback

import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import com.netease.nimlib.sdk.RequestCallbackWrapper

class ShowMessageCallback(
    private val presenter: MessageDetailPresenter,
    private val wrapper: IMMessageWrapper
) : RequestCallbackWrapper<Void?>() {

    /**
     * Code, result and exception are ignored; presenter.view must be a MessageDetailActivity or
     * the cast throws.
     */
    override fun onResult(code: Int, result: Void?, exception: Throwable?) {
        (presenter.view as MessageDetailActivity).refreshMessage(wrapper)
    }

}
