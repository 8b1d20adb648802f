/*
 * Consumes a response whose default success action is to have the room activity run
 * sendQueueUpMessage and then call completeCallback. A supplied successCallback replaces that
 * action and receives the raw data. Failures follow the shared pattern: one error code toasts the
 * server message and routes to the login page. Other codes go to errorCallback, with empty strings
 * for a null code or message. Without errorCallback, an ApiException is thrown and
 * completeCallback is skipped.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

class RefreshResponseHandler<T> constructor(private val successCallback: ((Any?) -> Unit)? = null,
        private val completeCallback: (() -> Unit)? = null,
        private val errorCallback: ((String, String) -> Unit)? = null,
        private val presenter: EllaVioDetailPresenter) : Consumer<Any> {

    override fun accept(t: Any) {
        t as Response<*>
        if (t.isOk()) {
            if (successCallback == null) {
                val data: Any = t.data ?: Any::class.java.newInstance()
                (presenter.view as EllaVioDetailActivity).sendQueueUpMessage()
                completeCallback?.invoke()
            } else {
                successCallback.invoke(t.data)
                completeCallback?.invoke()
            }

        } else {
            if (t.errorCode == "10050001") {
                completeCallback?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, t.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login");
            } else {
                if (errorCallback == null) {
                    throw ApiException(t.errorMsg)
                } else {
                    errorCallback.invoke(t.errorCode ?: "", t.errorMsg ?: "")
                    completeCallback?.invoke()
                }
            }
        }

    }
}
