/*
 * Routes a Response from the creator-removal request by its outcome. An ok response goes to the
 * success callback if one is given; otherwise the LinkTwitchActivity shows the removal message,
 * refreshes its auth state and posts OnRemoveCreatorEvent on the default EventBus. One specific
 * error code shows its message and routes to login; other errors reach the error callback or are
 * thrown as ApiException. The completion callback runs in every branch except that throw.
 */
package app.creator.callback

import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnRemoveCreatorEvent
import com.dramerex.android.feature.creator.LinkTwitchActivity
import com.dramerex.android.feature.creator.LinkTwitchPresenter

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty

class RemoveCreatorSuccessConsumer<T>(successCallback: ((T?) -> Unit)?, val completeCallback: (() -> Unit)?,
                                      errorCallback: ((String, String) -> Unit)?, val presenter: LinkTwitchPresenter): Consumer<Any> {
    val successCallback: ((T?) -> Unit)? = successCallback
    val errorCallback: ((String, String) -> Unit)? = errorCallback
    override fun accept(response: Any?) {
        response as Response<T>
        if(response.isOk()) {
            if(successCallback == null) {
                val content = response.data ?: Any::class.java.newInstance()
                val activity = presenter.view as LinkTwitchActivity
                activity.showMessage(activity.getString(R.string.remove_creator_success))
                activity.presenter.refreshAuthState()
                // Posted after the refresh request so that subscribers elsewhere learn of the
                // removal; it is posted only when no success callback was supplied.
                EventBus.getDefault().post(OnRemoveCreatorEvent())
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
