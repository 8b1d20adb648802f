/*
 * Interprets a response holding game dictionary entries. On success it either passes the list to
 * next or, with no next, refills MatchingActivity's gameDicts and sets the price-unit field, using
 * the saved unit when isPriceUnit is true and otherwise the dft entry, which is also written into
 * matchRequest. On failure, other error codes go to errorCodeInvoke or are thrown as ApiException.
 */
package com.dramerex.android.feature.epal.match

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.GameDict
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer
import app.util2.showToastIfNotEmpty
import app.util.CommonUtils

class GameDictConsumer(
	private val next: ((List<GameDict>?) -> Unit)?,
	private val complete: (() -> Unit)?,
	private val presenter: MatchingPresenter,
	private val isPriceUnit: Boolean,
	private val errorCodeInvoke: ((errorCode: String, errorMsg: String) -> Unit)? = null
) : Consumer<Response<List<GameDict>>> {

	override fun accept(it: Response<List<GameDict>>?) {
		it!!.run {
			if (isOk) {
				if (next != null) {
					next.invoke(data)
					complete?.invoke()
				} else {
					(data ?: emptyList()).run {
						(presenter.view as MatchingActivity).apply {
							// Clearing first makes a repeated load replace the entries instead of
							// appending to them.
							gameDicts.clear()
							gameDicts.addAll(this@run)
							// Show the saved price unit, or pick the default one
							gameDicts.forEach {
								if (isPriceUnit) {
									// If no code matches, the field text stays unchanged.
									if (it.code == presenter.matchRequest.priceUnit) {
										binding.priceUnit.setText(it.desc)
									}
								} else {
									// If several entries have dft set, the last one in list order
									// wins both the text and matchRequest.priceUnit.
									if (it.dft) {
										binding.priceUnit.setText(it.desc)
										presenter.matchRequest.priceUnit = it.code
									}
								}
							}
							complete?.invoke()
						}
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
						// A null code or message is passed on as an empty string.
						errorCodeInvoke.invoke(errorCode ?: "", errorMsg ?: "")
						complete?.invoke()
					}
				}
			}
		}
	}
}
