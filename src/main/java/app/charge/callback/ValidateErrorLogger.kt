/*
 * Logs a validation stream error through Timber, using the message built from the Throwable plus a
 * fixed prefix, then runs onFinally; nothing is shown to the user.
 */
package app.charge.callback

import app.util.CommonUtils
import io.reactivex.functions.Consumer
import timber.log.Timber

internal class ValidateErrorLogger<T>(private val onFinally: (() -> Unit)? = null) : Consumer<T> {
	override fun accept(t: T) {
		val throwable = t as Throwable
		val errorMsg = "responseAsync error -> ${throwable.localizedMessage}"
		Timber.e(CommonUtils.logErrorWithMessage(errorMsg,
			emptyArray<Any?>(), throwable, "it", throwable,
			"accountService validateTransation 接口报错: "))
		onFinally?.invoke()
	}
}
