/*
 * Handles a search response. An OK response goes to onSuccess, or, when there is none, to the
 * presenter's view as at most five results. Error code 10050001 shows a toast and routes to login.
 * Other errors go to onErrorCode or are thrown as ApiException. onComplete runs in every branch
 * except the one that throws.
 */
package app.message.search.handler

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.IMOrderBean
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.message.search.MessageSearchPresenter
import io.reactivex.functions.Consumer

class SearchResultConsumer(
	private val onSuccess: ((Any?) -> Unit)? = null,
	private val onComplete: (() -> Unit)? = null,
	private val onErrorCode: ((code: String, msg: String) -> Unit)? = null,
	private val presenter: MessageSearchPresenter
) : Consumer<Any?> {
	override fun accept(t: Any?) {
		val response = t as Response<*>
		if (response.isOk) {
			// With no onSuccess, the data is read as a page of IMOrderBean. A null data is
			// replaced with a Pageable built by reflection, which needs a no-argument constructor.
			if (onSuccess == null) {
				// The page content is unchecked; its list is handed to the view as it is
				@Suppress("UNCHECKED_CAST")
				val data = (response.data ?: Pageable::class.java.newInstance()) as Pageable<IMOrderBean>
				// This caps the list at five. A page of 8 shows items 0 to 4 in a new mutable
				// list, while a page of 5 or fewer passes the same list object through.
				if (data.datas.size > 5) {
					presenter.view.showSearchResults(data.datas.take(5).toMutableList())
				} else {
					presenter.view.showSearchResults(data.datas)
				}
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
			// Throwing here skips onComplete. RxJava's lambda observer hands an exception thrown
			// in onNext to the subscription's error consumer.
			throw ApiException(response.errorMsg)
		} else {
			// A null code or message becomes an empty string before the callback gets it.
			onErrorCode.invoke(response.errorCode.orEmpty(), response.errorMsg.orEmpty())
			onComplete?.invoke()
		}
	}
}
