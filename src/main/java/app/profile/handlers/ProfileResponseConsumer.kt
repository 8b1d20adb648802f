/*
 * Success consumer for a request whose data is a user id. An OK response stores that id on the
 * profile activity and asks its presenter to load that user. Error code 10050001 shows a toast
 * with the message and navigates to the login route. Any other error goes to the error-code
 * handler if one was given. Otherwise it throws ApiException, which RxJava passes to the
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

class ProfileResponseConsumer<T>(
    next: ((T?) -> Unit)? = null,
    private val complete: (() -> Unit)? = null,
    private val errorCodeHandler: ((String, String) -> Unit)? = null,
    private val presenter: UserProfilePresenter
) : Consumer<Any>{
    // The passed handler is not used; successful data always takes the default path
    private val nextHandler: ((T?) -> Unit)? = null

    override fun accept(t: Any?) {
        val response = t as Response<T>
        if(response.isOk){
            when(nextHandler){
                null -> {
                    // Missing data becomes 0, so user 0 is stored and loaded; data that is not a
                    // Number throws ClassCastException.
                    val userId = ((response.data ?: 0) as Number).toInt()
                    with(presenter.view as UserProfileActivity) {
                        this.userId = userId
                        this.presenter.loadUser(userId)
                    }
                    complete?.invoke()
                }
                else -> {
                    nextHandler.invoke(response.data)
                    complete?.invoke()
                }
            }
        }else if(response.errorCode == "10050001"){
            // Completion runs before the toast and the navigation, so the callback still fires as
            // the screen moves to login.
            complete?.invoke()
            EpalApplication.instance?.toast(response.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        }
        else {
            if(errorCodeHandler == null) throw ApiException(response.errorMsg)
            else{
                // A null code or message reaches the handler as an empty string.
                errorCodeHandler.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                complete?.invoke()
            }
        }
    }
}
