/*
 * onComplete callback for the own-frame request; invoking it calls the view's dismiss2.
 */
package app.frame

import com.dramerex.android.feature.frame.FramePresenter

class OwnFrameHideLoadingAction(private val presenter: FramePresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
