/*
 * A () -> Unit that calls dismiss2 on the presenter's view, so it fits any complete-callback slot
 * of that type.
 */
package app.feature.immediately.label

import com.dramerex.android.feature.immediately.label.ImmediatelyLabelPresenter

class LabelHideLoadingAction(presenter: ImmediatelyLabelPresenter) : () -> Unit {
    private val presenter: ImmediatelyLabelPresenter

    init {
        this.presenter = presenter
    }

    override fun invoke() {
        presenter.view.dismiss2()
    }
}
