/*
 * Completion callback that calls dismiss2 on the presenter's view.
 */
package app.register.basic

import com.dramerex.android.feature.register.basic.BasicInfoPresenter

class BasicInfoDismissAction(private val presenter: BasicInfoPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
