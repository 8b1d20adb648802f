/*
 * Rx consumer that unwraps a Response and routes it by outcome. An OK result goes to
 * onSuccessWithData or, when none is given, replaces the presenter's emoji list. Failures go to a
 * login redirect, to onFailure, or to a thrown ApiException. onFinally runs on every path except
 * the throw.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Emoji
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

internal class ApiResponseHandler<T>(
    private val onSuccessWithData: ((T) -> Unit)? = null,
    private val onFinally: (() -> Unit)?,
    private val onFailure: ((errorCode: String, errorMsg: String) -> Unit)? = null,
    private val presenter: EllaVioDetailPresenter,
    private val refreshRoomOnSuccess: Boolean
) : Consumer<Any> {
    override fun accept(any: Any) {
        val result = any as Response<T>
        if (result.isOk) {
            if (onSuccessWithData != null) {
                onSuccessWithData.invoke(result.data)
                onFinally?.invoke()
            } else {
                // Without a data callback the payload is taken as a List<Emoji>; null data becomes
                // an empty list, so the presenter's list is simply cleared.
                val list = (result.data ?: ArrayList<Any>()) as List<Emoji>
                presenter.emojis.apply {
                    clear()
                    addAll(list)
                    // Only when refreshRoomOnSuccess is true is the view cast to
                    // EllaVioDetailActivity and the updated list pushed to its room dialog.
                    if (refreshRoomOnSuccess) {
                        val activity = presenter.view as EllaVioDetailActivity
                        activity.roomDialogManager.updateEmojis(
                            activity.presenter.emojis
                        )
                    }
                    onFinally?.invoke()
                }
            }
        } else {
            // This code skips onFailure even when one is given: onFinally runs first, then the
            // message is toasted and the app opens the "/router/login" route.
            if (result.errorCode == "10050001") {
                onFinally?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, result.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            } else if (onFailure == null) throw ApiException(result.errorMsg)
            else {
                onFailure.invoke(
                    result.errorCode.orEmpty(),
                    result.errorMsg.orEmpty()
                )
                onFinally?.invoke()
            }
        }
    }
}
