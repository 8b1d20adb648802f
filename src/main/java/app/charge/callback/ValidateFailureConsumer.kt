/*
 * Handles a failed validation call. The receipt dto is saved through the activity for a later
 * retry before the error message is shown, the loading view is dismissed and onFinally runs.
 */
package app.charge.callback

import com.dramerex.android.entity.dto.ValidateTransactionDTO
import com.dramerex.android.feature.charge.ChargeActivity
import com.dramerex.android.feature.charge.ChargePresenter
import app.util.CommonUtils
import io.reactivex.functions.Consumer

internal class ValidateFailureConsumer<T>(
	private val onFinally: (() -> Unit)? = null,
	private val presenter: ChargePresenter,
	private val dto: ValidateTransactionDTO,
) : Consumer<T> {
	override fun accept(t: T) {
		// The cast throws ClassCastException if the item is not a Throwable.
		val it = t as Throwable
		val errorMsg = "responseAsync error -> ${it.localizedMessage}"
		(presenter.view as ChargeActivity).saveFailedTransaction(dto)
		presenter.view.showMessage(CommonUtils.logErrorAndGetMessage(errorMsg, emptyArray<Any?>(), it, "it", it))
		presenter.view.dismiss2()
		onFinally?.invoke()
	}
}
