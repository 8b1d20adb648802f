/*
 * Function object whose invocation calls dismiss2 on the presenter's view.
 */
package app.message.detail.callback

import com.dramerex.android.feature.message.detail.MessageDetailPresenter

/**
 * 隐藏加载动作
 */
class DismissLoadingAction(private val presenter: MessageDetailPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
