/*
 * Error callback for requestUser; it ignores the throwable and shows only the message on the view.
 */
package app.register.basic

import com.dramerex.android.feature.register.basic.BasicInfoPresenter

class BasicInfoToastAction(private val presenter: BasicInfoPresenter) : Function2<Throwable, String, Unit> {
    override fun invoke(throwable: Throwable, msg: String) {
        presenter.view.showMessage(msg)
    }
}
