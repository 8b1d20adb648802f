/*
 * A function object that calls dismiss2 on the presenter's view each time it is invoked.
 */
package app.charge.callback

import com.dramerex.android.feature.charge.ChargePresenter

internal class HideLoadingAction(private val presenter: ChargePresenter) : () -> Unit {
	override fun invoke() {
		presenter.view.dismiss2()
	}
}
