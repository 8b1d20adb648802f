/*
 * Routes a Response from a creator-screen request by its outcome. An ok response goes to the
 * success callback when one is given; otherwise its data is bound as extended content into the
 * first two pages of the activity's streamer tools fragment. One specific error code shows its
 * message and routes to login, and any other error goes to the error callback or, without one, is
 * thrown as ApiException. The completion callback runs in every branch except that throw.
 */
package app.creator.callback

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.TwitchExtendContent
import com.dramerex.android.feature.creator.CreatorActivity
import com.dramerex.android.feature.creator.CreatorPresenter
import com.dramerex.android.feature.creator.StreamerToolsFragment

import io.reactivex.functions.Consumer

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty

class CreatorInfoSuccessConsumer<T>(successCallback: ((T?) -> Unit)?, completeCallback: (() -> Unit)?, errorCallback: ((String, String) -> Unit)?,
                                    val presenter: CreatorPresenter): Consumer<Any> {
    val successCallback: ((T?) -> Unit)? = successCallback
    val completeCallback: (() -> Unit)? = completeCallback
    val errorCallback: ((String, String) -> Unit)? = errorCallback

    override fun accept(response: Any?) {
        response as Response<T>
        if(response.isOk()) {
            if(successCallback == null) {
                var content: Any? = response.data
                // Null data becomes a fresh TwitchExtendContent from its no-argument constructor,
                // so both pages are still bound.
                if(content == null) {
                    content = TwitchExtendContent::class.java.newInstance()
                }
                content as TwitchExtendContent
                val creatorActivity = presenter.view as CreatorActivity
                // Requires the view to be a CreatorActivity whose fragment 0 is a
                // StreamerToolsFragment with at least two pages; otherwise the cast or the index
                // fails.
                val creatorStreamFragment = creatorActivity.fragments[0] as StreamerToolsFragment
                creatorStreamFragment.fragmentList[0].bindExtend(content.epalContent)
                creatorStreamFragment.fragmentList[1].bindExtend(content.noEpalContent)
                completeCallback?.invoke()
            } else {
                successCallback.invoke(response.data)
                completeCallback?.invoke()
            }
        } else if(response.errorCode == "10050001") {
            // this error code sends the user back to the login page
            completeCallback?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
        } else {
            if(errorCallback == null) {
                // Throwing here propagates out of accept, so completeCallback is not called.
                throw ApiException(response.errorMsg)
            } else {
                errorCallback.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                completeCallback?.invoke()
            }
        }
    }
}
