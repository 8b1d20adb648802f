/*
 * Handles the order response for a product. On success it hands the data to onSuccess or, when
 * there is none, stores pending values on the presenter and starts payment through the activity's
 * helper. Code 10050001 leads to login, and other errors go to onFailure or are thrown.
 */
package app.charge.callback

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.ChargeOrder
import com.dramerex.android.entity.response.ChargeProduct
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.charge.ChargeActivity
import com.dramerex.android.feature.charge.ChargePresenter
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import io.reactivex.functions.Consumer

internal class ChargeOrderConsumer<T>(
	private val onSuccess: ((Any?) -> Unit)? = null,
	private val onFinally: (() -> Unit)? = null,
	private val onFailure: ((String, String?) -> Unit)? = null,
	private val presenter: ChargePresenter,
	private val product: ChargeProduct,
) : Consumer<Response<ChargeOrder>> {
	override fun accept(response: Response<ChargeOrder>) {
		if (response.isOk) {
			if (onSuccess == null) {
				// A missing body becomes an instance built by its no-argument constructor, so
				// order is never null here.
				val order = response.data ?: ChargeOrder::class.java.newInstance()
				presenter.pendingAmount = product.productId
				presenter.pendingCurrency = order.tradeNo
				val activity = presenter.view as ChargeActivity
				// This needs the presenter's view to be a ChargeActivity; otherwise the cast
				// throws.
				activity.helper.pay(product.productId, activity, null, null)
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
