/*
 * Handles the response of the skin list request. A successful response fills the CatSkinFragment
 * adapter with the returned list. A failure with error code 10050001 shows the server message as a
 * toast and routes to login; any other failure passes its code and message to the failure
 * callback, or throws ApiException when no callback is set. Completion runs on every path that
 * does not throw.
 */
package app.dress.skin

import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.CatSkin
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.level.dress.skin.CatSkinFragment
import com.dramerex.android.feature.level.dress.skin.CatSkinPresenter
import io.reactivex.functions.Consumer

internal class SkinListConsumer<T>(
    onSuccess: ((T) -> Unit)?,
    onComplete: (() -> Unit)?,
    onFailure: ((String, String) -> Unit)?,
    private val presenter: CatSkinPresenter

) : Consumer<Response<T>> {

    // None of the callbacks passed in are kept.
    private val onSuccess: ((T) -> Unit)? = null
    private val onComplete: (() -> Unit)? = null
    private val onFailure: ((String, String) -> Unit)? = null

    override fun accept(t: Response<T>) {
        if (t.isOk()) {
            if (onSuccess != null) {
                onSuccess.invoke(t.data as T)
                onComplete?.invoke()
            } else {
                // A null data field becomes an empty list, so the adapter receives an empty list
                // instead of null.
                val list = t.data?.let {(it as List<Any>) } ?: mutableListOf<Any>()
                // This cast throws ClassCastException if the presenter's view is not a
                // CatSkinFragment.
                val view = presenter.view as CatSkinFragment
                view.adapter.setList(list as List<CatSkin>)
                onComplete?.invoke()
            }
        } else {
            if (t.errorCode == "10050001") {
                if (onComplete != null) {
                    onComplete.invoke()
                }

                val application = EpalApplication.instance
                if (application != null) {
                    showToastIfNotEmpty(application, t.errorMsg)
                }

                // Completion and the toast both run before navigation, and the toast is skipped
                // when the application instance is null.
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                if (onFailure == null) {
                    throw ApiException(t.errorMsg)
                }
                onFailure.invoke(t.errorCode ?: "", t.errorMsg ?: "")
                onComplete?.invoke()
            }
        }
    }
}
