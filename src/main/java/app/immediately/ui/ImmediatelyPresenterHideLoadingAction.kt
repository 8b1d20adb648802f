/*
 * Completion callback that dismisses the immediately screen's loading indicator through the
 * presenter's view.
 */
package app.immediately.ui

import com.dramerex.android.feature.immediately.ImmediatelyPresenter

/**
 * 请求完成的回调
 *
 */
class ImmediatelyPresenterHideLoadingAction(private val presenter: ImmediatelyPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
