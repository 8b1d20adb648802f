/*
 * Interprets a match-condition Response. When isOk, it passes data, which may be null, to next and
 * then runs complete; with no next, it only runs complete. A failed response with the token-expiry
 * code runs complete, toasts errorMsg and opens the login route. Other codes go to errorCodeInvoke
 * with nulls turned into empty strings, or are thrown as ApiException when no handler is given.
 */
package com.dramerex.android.feature.epal.match

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.EpalMatchCondition
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer
import app.util2.showToastIfNotEmpty
import app.util.CommonUtils

class ResponseConsumer(
	private val next: ((EpalMatchCondition?) -> Unit)?,
	private val complete: (() -> Unit)?,
	private val errorCodeInvoke: ((errorCode: String, errorMsg: String) -> Unit)? = null,
) : Consumer<Response<EpalMatchCondition>> {

	override fun accept(it: Response<EpalMatchCondition>?) {
		it!!.run {
			if (isOk) {
				if (next != null) {
					next.invoke(data)
					complete?.invoke()
				} else {
					(data ?: EpalMatchCondition::class.java.newInstance()).run {
						complete?.invoke()
					}
				}
			} else {
				// Expired token: notify and send the user to the login screen
				if (errorCode == "10050001") {
					complete?.invoke()
					EpalApplication.instance?.let {
						showToastIfNotEmpty(it, errorMsg)
					}
					CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
				} else {
					if (errorCodeInvoke == null) {
						throw ApiException(errorMsg)
					} else {
						errorCodeInvoke.invoke(errorCode ?: "", errorMsg ?: "")
						complete?.invoke()
					}
				}
			}
		}
	}
}
