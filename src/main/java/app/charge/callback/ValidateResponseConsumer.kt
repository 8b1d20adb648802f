/*
 * Handles the validation result for one stored receipt. On success without onSuccess it drops dto
 * from FailedChargeCache and refreshes the balance; the 10050001 and other-error branches follow
 * the other response consumers.
 */
package app.charge.callback

import app.helper.FailedChargeCache
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.ValidateTransactionDTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.charge.ChargeActivity
import com.dramerex.android.feature.charge.ChargePresenter
import io.reactivex.functions.Consumer

internal class ValidateResponseConsumer<T>(
	private val onSuccess: ((Any?) -> Unit)? = null,
	private val onFinally: (() -> Unit)? = null,
	private val onFailure: ((String, String?) -> Unit)? = null,
	private val presenter: ChargePresenter,
	private val dto: ValidateTransactionDTO,
) : Consumer<Response<String>> {
	override fun accept(response: Response<String>) {
		if (response.isOk) {
			if (onSuccess == null) {
				val result = response.data ?: String::class.java.newInstance()
				// The receipt is removed only on an OK response; the error branches leave it in
				// the cache.
				FailedChargeCache.removeFailedCharge(presenter.view as ChargeActivity, dto)
				presenter.refreshBalance()
				onFinally?.invoke()
			} else {
				onSuccess.invoke(response.data)
				onFinally?.invoke()
			}
		} else if (response.errorCode == "10050001") {
			// Error code 10050001: show the message and open the login page
			onFinally?.invoke()
			EpalApplication.instance?.let { it.showToastIfNotEmpty(response.errorMsg) }
			CommonUtils.navigateAfterInit(EpalApplication.instance,
				"/router/login",
				"path", "/router/login")
		} else {
			(onFailure ?: throw ApiException(response.errorMsg))(response.errorCode
				?: "", response.errorMsg ?: "")
			onFinally?.invoke()
		}
	}
}
