/*
 * Turns each emitted Response into a UI action for the follow list. An ok response renders a page
 * of followers, error code "10050001" shows a toast and navigates to "/router/login", and any
 * other error goes to the error callback or is thrown. The completion callback runs on every path
 * that does not throw.
 */
package app.follow.callback

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Follower
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.follow.FollowFragment
import com.dramerex.android.feature.follow.FollowerPresenter
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import io.reactivex.functions.Consumer

class PageListResponseHandler<T>(
        successCallback: ((T) -> Unit)?,
        @JvmField val completeCallback: (() -> Unit)?,
        errorCallback: ((errorCode: String, errorMsg: String) -> Unit)?,
        @JvmField val presenter: FollowerPresenter
) : Consumer<Any> {
    // The success and error callbacks passed to the constructor are not used; both stay null.
    @JvmField
    val successCallback: ((T) -> Unit)? = null

    @JvmField
    val errorCallback: ((errorCode: String, errorMsg: String) -> Unit)? = null

    override fun accept(result: Any) {
        // This cast is unchecked: a non-Response value fails here, and the type argument T is not
        // checked at runtime.
        val response = result as Response<T>

        when {
            response.isOk -> {
                val onSuccess = successCallback
                // With no success callback, the view is cast to FollowFragment, so any other view
                // type fails. Null data is replaced by a Pageable built through its no-arg
                // constructor by reflection, so renderFollowers always gets a non-null page.
                if (onSuccess != null) {
                    onSuccess.invoke(response.data as T)
                    completeCallback?.invoke()
                } else {
                    (presenter.view as FollowFragment).renderFollowers(if (response.data != null) response.data as Pageable<Follower> else Pageable::class.java.newInstance() as Pageable<Follower>)
                    completeCallback?.invoke()
                }
            }

            response.errorCode == "10050001" -> {
                // Completion runs before the toast and the navigation, so it still happens if
                // either of those throws.
                completeCallback?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            }

            else -> {
                val onError = errorCallback
                if (onError != null) {
                    onError.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                    completeCallback?.invoke()
                } else {
                    // Completion is skipped on this path, and the ApiException propagates out of
                    // accept to its caller.
                    throw ApiException(response.errorMsg)
                }
            }
        }
    }
}
