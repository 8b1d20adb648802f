/*
 * Success consumer for a request that leads to the prize dialog. An OK response calls
 * showPrizeDialog(true) on the profile activity and then runs the completion callback. Error code
 * 10050001 runs completion, shows a toast with the message and navigates to the login route. Any
 * other error throws ApiException with the server message, which RxJava passes to the
 * subscription's error consumer.
 */
package app.profile.handlers

import app.util2.toast
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.profile.UserProfileActivity
import com.dramerex.android.feature.profile.UserProfilePresenter
import io.reactivex.functions.Consumer

class ProfileSuccessConsumer<T>(next: ((T?) -> Unit)? = null,
                                private val complete: (() -> Unit)? = null,
                                errorCode: ((String, String) -> Unit)? = null,
                                private val presenter: UserProfilePresenter
) : Consumer<Any>{
    // The passed handlers are not used: data always takes the default path and API errors are rethrown
    private val nextHandler: ((T?) -> Unit)? = null
    private val errorCodeHandler: ((String, String) -> Unit)? = null

    override fun accept(t: Any?) {
        val response = t as Response<T>
        if(response.isOk){
            when(nextHandler){
                null -> {
                    val data = response.data ?: Any::class.java.newInstance()
                    // The cast requires the presenter's view to be a UserProfileActivity,
                    // otherwise a ClassCastException is thrown.
                    with(presenter.view as UserProfileActivity) {
                        showPrizeDialog(true)
                    }
                    complete?.invoke()
                }
                else -> {
                    nextHandler.invoke(response.data)
                    complete?.invoke()
                }
            }
        }else if(response.errorCode == "10050001"){
            // Completion is invoked first, so it still runs even though the screen is about to
            // navigate away.
            complete?.invoke()
            EpalApplication.instance?.toast(response.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        }
        else {
            if(errorCodeHandler == null) throw ApiException(response.errorMsg)
            else{
                errorCodeHandler.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                complete?.invoke()
            }
        }
    }
}
