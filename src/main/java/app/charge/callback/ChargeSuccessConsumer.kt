/*
 * Handles the charge result response. On success without onSuccess it shows the charge-succeeded
 * string and refreshes the balance; otherwise it passes the data on. The 10050001 and other-error
 * branches work as in the order consumer, and onFinally runs after each handled case.
 */
package app.charge.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.charge.ChargePresenter
import io.reactivex.functions.Consumer

internal class ChargeSuccessConsumer<T>(
	private val onSuccess: ((Any?) -> Unit)? = null,
	private val onFinally: (() -> Unit)? = null,
	private val onFailure: ((String, String?) -> Unit)? = null,
	private val presenter: ChargePresenter,
) : Consumer<Response<String>> {
	override fun accept(response: Response<String>) {
		if (response.isOk) {
			if (onSuccess == null) {
				val result = response.data ?: String::class.java.newInstance()
				// EpalApplication.instance is forced non-null here, so this path needs the
				// application to be set up first.
				presenter.view.showMessage(EpalApplication.instance!!.getString(R.string.charge_succeeded))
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
