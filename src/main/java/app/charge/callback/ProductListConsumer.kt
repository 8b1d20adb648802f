/*
 * Fills the charge screen from the product list response. The list replaces the activity's
 * products, one product is marked selected based on the activity's offset, and the pay button
 * shows that product's price and is enabled. An empty list only disables the button. A provided
 * onSuccess takes the data instead, and the error branches match the other response consumers.
 */
package app.charge.callback

import app.ext.disableButton
import app.ext.enableButton
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.ChargeProduct
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.charge.ChargeActivity
import com.dramerex.android.feature.charge.ChargePresenter
import io.reactivex.functions.Consumer
import java.math.BigDecimal

internal class ProductListConsumer<T>(
	private val onSuccess: ((Any?) -> Unit)? = null,
	private val onFinally: (() -> Unit)? = null,
	private val onFailure: ((String, String?) -> Unit)? = null,
	private val presenter: ChargePresenter,
) : Consumer<Response<List<ChargeProduct>>> {
	override fun accept(response: Response<List<ChargeProduct>>) {
		if (response.isOk) {
			if (onSuccess == null) {
				val result = response.data ?: emptyList()
				val activity = presenter.view as ChargeActivity
				if (result.isNotEmpty()) {
					activity.products.clear()
					activity.products.addAll(result)
					// Move the selection past every product whose charge amount is below the offset, stopping at the last one
					activity.products.forEachIndexed { index, product ->
						if (activity.offset > product.chargeAmount.toLong()) {
							// Example: offset 500 with amounts 100, 300, 600 gives position 2,
							// while offset 1000 would give 3, so the last-index check pulls it
							// back to 2. If no amount is below the offset, the earlier position
							// stays.
							activity.currentPosition = index + 1
							if (index == activity.products.size - 1)
								activity.currentPosition = index
						}
					}
					activity.products[activity.currentPosition].selected = true
					activity.adapter.notifyDataSetChanged()
					// payAmount is divided by 100 and shown with two decimals, so 1999 becomes
					// 19.99.
					activity.binding.btnPay.text =
						activity.getString(R.string.charge_pay_format,
							BigDecimal(activity.products[activity.currentPosition].payAmount)
								.divide(BigDecimal(100))
								.setScale(2)
								.toString())
					activity.binding.btnPay.enableButton()
				} else {
					// The old products stay in the list when the response is empty.
					activity.binding.btnPay.disableButton()
				}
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
