/*
 * Routes the server response to a Discord bind request on the login screen. A good response goes
 * to the caller's onSuccess or, by default, into the presenter's third-party login. A bad one
 * either sends the user to the login route, goes to onFailure, or throws ApiException. onFinally
 * follows every outcome except the throw.
 */
package app.login

import app.util2.showToastIfNotEmpty
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.login.LoginPresenter
import io.reactivex.functions.Consumer

internal class DiscordBindConsumer<T : Any?>(onSuccessArg: ((T) -> Unit)? = null, onFinallyArg: (() -> Unit)? = null, onFailureArg: ((String, String) -> Unit)? = null, private val presenter: LoginPresenter) : Consumer<Response<String>> {
    private val onSuccess: ((T) -> Unit)? = onSuccessArg

    private val onFinally = onFinallyArg

    private val onFailure: ((String, String) -> Unit)? = onFailureArg

    override fun accept(it: Response<String>) {
        if (it.isOk) {
            if (this.onSuccess == null) {
                // A null data becomes a new String, so loginThirdParty gets a non-null token with
                // an empty second argument and the DISCORD type.
                val data = it.data ?: String::class.java.newInstance()
                presenter.loginThirdParty(data, "", "DISCORD")
                this.onFinally?.invoke()
            } else {
                this.onSuccess.invoke(it.data as T)
                this.onFinally?.invoke()
            }
        } else {
            // Code 10050001 skips onFailure: onFinally runs first, then the message is toasted and
            // the login route is opened.
            if (it.errorCode == "10050001") {
                this.onFinally?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                ARouter.getInstance().build("/router/login").navigation(EpalApplication.instance)
            } else {
                if (this.onFailure == null)
                    // With no onFailure the ApiException leaves accept and onFinally is not run.
                    throw ApiException(it.errorMsg)
                this.onFailure.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                this.onFinally?.invoke()
            }
        }
    }
}
