/*
 * Handles the response of a block setting request with the same branches as the other result
 * consumers. An OK response without onSuccess sets the settings activity's block switch to
 * enabled. Code 10050001 shows a toast and routes to login. Other errors go to onErrorCode or are
 * thrown.
 */
package app.message.setting.handler

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.message.setting.IMSettingActivity
import com.dramerex.android.feature.message.setting.IMSettingPresenter
import io.reactivex.functions.Consumer

class BlockSettingConsumer(
	private val onSuccess: ((t: Any?) -> Unit)? = null,
	private val onComplete: (() -> Unit)? = null,
	private val onErrorCode: ((errorCode: String, errorMsg: String) -> Unit)? = null,
	private val presenter: IMSettingPresenter,
	private val enabled: Boolean
) : Consumer<Any?> {
	override fun accept(t: Any?) {
		val response = t as Response<*>
		// When onSuccess is given, it gets the raw data and the block switch is left unchanged.
		if (response.isOk) {
			if (onSuccess == null) {
				val data = response.data ?: Any::class.java.newInstance()
				(presenter.view as IMSettingActivity).updateBlockState(enabled)
				onComplete?.invoke()
			} else {
				onSuccess.invoke(response.data)
				onComplete?.invoke()
			}
		} else if (response.errorCode == "10050001") {
			// Expired login: notify and go back to the login page
			onComplete?.invoke()
			EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
			CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
		} else if (onErrorCode == null) {
			// With no onErrorCode, the ApiException carries errorMsg and onComplete does not run;
			// under RxJava it reaches the error consumer.
			throw ApiException(response.errorMsg)
		} else {
			// A null code or message is passed on as an empty string.
			onErrorCode.invoke(response.errorCode.orEmpty(), response.errorMsg.orEmpty())
			onComplete?.invoke()
		}
	}
}
