/*
 * Receives Facebook login results for the login Activity. A successful login passes its access
 * token and user id to the presenter's third-party login as type FACEBOOK, while cancel and error
 * only show a toast.
 */
package app.login

import app.util2.showToastIfNotEmpty
import com.dramerex.android.R
import com.dramerex.android.feature.login.LoginActivity
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult

/**
 * Facebook 登录回调
 */
class FacebookLoginListener(
    private val activity: LoginActivity
) : FacebookCallback<LoginResult> {
    /**
     * Nothing happens when there is no access token. A null token or user id is sent as an empty
     * string.
     */
    override fun onSuccess(loginResult: LoginResult) {
        // 获取facebook授权信息
        loginResult?.accessToken?.let { accessToken ->
            activity.presenter.loginThirdParty(
                accessToken.token ?: "",
                accessToken.userId ?: "",
                "FACEBOOK"
            )
        }
    }

    override fun onCancel() {
        activity.showToastIfNotEmpty(activity.getString(R.string.login_cancel))
    }

    override fun onError(error: FacebookException) {
        activity.showToastIfNotEmpty(activity.getString(R.string.third_login_failed))
    }
}
