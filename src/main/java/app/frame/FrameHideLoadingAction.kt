/*
 * Invoking this function object calls dismiss2 on the frame presenter's view.
 */
package app.frame

import com.dramerex.android.feature.frame.FramePresenter

class FrameHideLoadingAction(private val presenter: FramePresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
