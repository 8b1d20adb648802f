/*
 * Rx success consumer for the post request. Because successCallback is always null here, an ok
 * response takes the first branch. Error code 10050001 runs the complete callback, shows the
 * message as a toast when the application instance exists, and then navigates to the login route.
 * Any other failure throws ApiException out of accept, because errorCallback is also always null.
 */
package app.feature.immediate.post

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.ImmediatelyCard
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnImmediatelyPostEvent
import com.dramerex.android.feature.immediately.post.ImmediatelyPostActivity
import com.dramerex.android.feature.immediately.post.ImmediatelyPostPresenter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * Handles the post response: posts OnImmediatelyPostEvent and closes the activity.
 */
class PostResponseConsumer<T>(successCallback: ((Any?) -> Unit)?, completeCallback: (() -> Unit)?, errorCallback: ((String,String) -> Unit)?, presenter: ImmediatelyPostPresenter) : Consumer<Any>{

    // Only the complete callback is kept; the success and error callbacks stay unset
    private val successCallback : ((Any?) -> Unit)? = null
    private val completeCallback : (() -> Unit)?
    private val errorCallback : ((String,String) -> Unit)? = null
    private val presenter : ImmediatelyPostPresenter;
    init {
        this.completeCallback = completeCallback
        this.presenter = presenter
    }

    override fun accept(it: Any) {
        // Unchecked cast: the item must be a Response, and its type argument is not checked at
        // runtime.
        val response = it as Response<ImmediatelyCard>
        if(response.isOk){
            if(null == successCallback){
                val data : ImmediatelyCard = response.data ?: ImmediatelyCard::class.java.newInstance()
                // The presenter's view must be an ImmediatelyPostActivity, or this cast throws
                // ClassCastException.
                val activity : ImmediatelyPostActivity = (presenter.view as ImmediatelyPostActivity)
                EventBus.getDefault().post(OnImmediatelyPostEvent())
                activity.finish()
                // The complete callback runs after finish() has been called and the event has been
                // posted.
                completeCallback?.invoke()
            }else{
                successCallback.invoke(response.data)
                completeCallback?.invoke()
            }
        }else if("10050001" == response.errorCode){
            completeCallback?.invoke()
            // Error code 10050001: show the message and open the login page

            val app=EpalApplication.instance
            if(null != app) showToastIfNotEmpty(app, response.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        }else{
            // On this path the complete callback is not run before the exception leaves accept.
            if(null == errorCallback) throw ApiException(response.errorMsg)
            else{
                errorCallback.invoke(response.errorCode ?: "",response.errorMsg ?: "")
                completeCallback?.invoke()
            }
        }
    }
}
