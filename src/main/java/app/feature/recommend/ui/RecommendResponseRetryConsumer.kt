/*
 * Handles one recommendation response from an RxJava stream by casting it to a Response of a Skill
 * list and branching on its status. A success is passed to the presenter's view. Error code
 * 10050001 shows a toast and navigates to the /router/login route. Any other error goes to onError
 * or throws ApiException. onComplete runs after success, ahead of the toast for 10050001, and
 * after an error that onError handles.
 */
package app.feature.recommend.ui

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.feature.epal.recommend.EpalRecommendPresenter
import io.reactivex.functions.Consumer

/**
 * RxJava consumer for recommendation responses, shown through the presenter's RecommendListener
 * view.
 */
class RecommendResponseRetryConsumer<T> (
    successHandler: ((T?) -> Unit)?,
    onCompleteHandler: (() -> Unit)?,
    errorHandler: ((String, String) -> Unit)?,
    private val presenter: EpalRecommendPresenter,
) : Consumer<Any> {

    // The success and error handlers passed in are not used; both paths always take the default handling.
    private val onSuccess: ((T?) -> Unit)? = null
    private val onComplete: (() -> Unit)? = onCompleteHandler
    private val onError: ((String, String) -> Unit)? = null

    override fun accept(response: Any) {
        @Suppress("UNCHECKED_CAST")
        response as Response<List<Skill>>
        if (response.isOk()) {
            if (onSuccess == null) {
                // A null data list is replaced with an empty one, and showEmptyView is called
                // after onEpalsLoaded regardless of the list size.
                presenter.view.onEpalsLoaded(response.data ?: ArrayList<Skill>())
                presenter.view.showEmptyView()
                onComplete?.invoke()
            } else {
                @Suppress("UNCHECKED_CAST")
                onSuccess.invoke(response.data as T?)
                onComplete?.invoke()
            }
        }  else if(response.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            // When onError is null, the elvis throws ApiException with errorMsg, and onComplete on
            // the next line does not run.
            onError?.invoke(response.errorCode ?: "", response.errorMsg ?: "") ?: throw ApiException(response.errorMsg)
            onComplete?.invoke()
        }
    }
}
