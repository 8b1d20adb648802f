/*
 * Handles a room-finish API response as an RxJava Consumer. Because the onData and onError fields
 * are fixed to null, a successful response always finishes the EllaVioDetailActivity behind the
 * presenter's view and then runs onComplete. Error code 10050001 runs onComplete, shows errorMsg
 * as a toast and navigates to /router/login. Any other error throws ApiException with errorMsg, so
 * the onComplete after it is not reached.
 */
package app.ellavio.callbacks

import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

/**
 * On success, the presenter's view is cast to EllaVioDetailActivity and finished. Error codes
 * follow the same paths as the queue handler.
 */
class FinishRoomResponseHandler<T>(
    onData: ((data: Any?) -> Unit)?,
    val onComplete: (() -> Unit)?,
    onError: (((errorCode: String, errorMsg: String) -> Unit))?,
    val presenter: EllaVioDetailPresenter
) : Consumer<Any> {
    // Never taken from the constructor arguments
    val onData: ((data: Any?) -> Unit)? = null
    val onError: ((errorCode: String, errorMsg: String) -> Unit)? = null

    override fun accept(response: Any) {
        // The cast to Response throws ClassCastException for any other input, so the upstream must
        // emit Response objects.
        response as Response<Any?>
        if (response.isOk) {
            val result = if (onData == null) {
                val data = response.data ?: Any::class.java.newInstance()
                // Throws ClassCastException if the view is not an EllaVioDetailActivity.
                val activity = presenter.view as EllaVioDetailActivity
                activity.finish()
                onComplete?.invoke()
            } else {
                onData(response.data)
                onComplete?.invoke()
            }
            result
        } else if (response.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            onError?.invoke(response.errorCode ?: "", response.errorMsg ?: "") ?: throw ApiException(response.errorMsg)
            onComplete?.invoke()
        }
    }
}
