/*
 * Calls dismiss2 on the frame presenter's view; as a () -> Unit it fits a complete callback.
 */
package app.frame

import com.dramerex.android.feature.frame.FramePresenter

class EquipFrameDismissAction(private val framePresenter: FramePresenter) : () -> Unit {

    override fun invoke() {
        framePresenter.view.run { dismiss2() }
    }
}
