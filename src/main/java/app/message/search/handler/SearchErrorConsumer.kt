/*
 * Handles a failed search stream: it casts the item to Throwable, logs it with its localized
 * message, and then runs the optional onError callback.
 */
package app.message.search.handler

import app.util.CommonUtils
import io.reactivex.functions.Consumer

class SearchErrorConsumer(private val onError: (() -> Unit)? = null) : Consumer<Any?> {
	override fun accept(it: Any?) {
		val throwable = it as Throwable
		CommonUtils.logErrorOnly(
			"responseAsync error -> ${throwable.localizedMessage}",
			emptyArray<Any>(),
			throwable,
			"it",
			throwable
		)
		onError?.invoke()
	}
}
