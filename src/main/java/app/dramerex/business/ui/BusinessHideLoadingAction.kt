/*
 * A no-argument callback that calls dismiss2 on the presenter's view, suited to an onFinally slot.
 */
package app.dramerex.business.ui

import com.dramerex.android.feature.epal.business.BusinessAssistantPresenter

class BusinessHideLoadingAction constructor(private val presenter: BusinessAssistantPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }

}
