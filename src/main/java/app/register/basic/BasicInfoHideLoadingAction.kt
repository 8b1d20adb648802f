/*
 * Callback that calls dismiss2 on the presenter's view; CompleteInfoResponseHandler passes it to
 * requestUser.
 */
package app.register.basic

import com.dramerex.android.feature.register.basic.BasicInfoPresenter

class BasicInfoHideLoadingAction(private val presenter: BasicInfoPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
