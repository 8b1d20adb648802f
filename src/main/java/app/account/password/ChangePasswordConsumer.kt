/*
 * Handles the password-change response. On success it shows a confirmation toast, logs the user
 * out, closes the password activity, opens the login route and then runs the completion callback.
 * The token-expired code also leads to login. Other error codes are thrown as ApiException, which
 * ChangePasswordErrorConsumer then reports.
 */
package app.account.password

import app.model.user.AppUtils
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.account.password.PasswordActivity
import com.dramerex.android.feature.account.password.PasswordPresenter
import io.reactivex.functions.Consumer

class ChangePasswordConsumer<T>(
    onNext: ((T?) -> Unit)?,
    private val completeCallback: (() -> Unit)?,
    onErrorCode: ((code: String, msg: String) -> Unit)?,
    private val presenter: PasswordPresenter
) :
    Consumer<Response<T>> {
    // Both handlers are never set, so the default handling always runs
    private val nextCallback: ((T?) -> Unit)? = null
    private val errorCallback: ((code: String, msg: String) -> Unit)? = null
    override fun accept(o: Response<T>) {
        if (o.isOk) {
            if (nextCallback == null) {
                (o.data ?: Any::class.java.newInstance()).let {
                    (presenter.view as PasswordActivity).apply {
                        // presenter.view is cast to PasswordActivity, so a presenter whose view is
                        // another type fails with ClassCastException before the toast.
                        showToastIfNotEmpty(this, getString(R.string.changed_succeed))
                        AppUtils.logout(this)
                        finish()
                    }
                    // Login opens after this activity is told to finish, with isFromWelcome set to
                    // true.
                    ARouter.getInstance().build("/router/login").withBoolean("isFromWelcome", true)
                        .navigation()
                    // Completion runs last, after the activity is already finishing.
                    completeCallback?.invoke()
                }

            } else {
                nextCallback?.invoke(o.data)
                completeCallback?.invoke()
            }
        } else if (o.errorCode == "10050001") {
            // Token expired: go back to the login page
            completeCallback?.invoke()
            // The toast is skipped when the application instance is null; the login navigation
            // still happens.
            EpalApplication.instance?.let { showToastIfNotEmpty(it, o.errorMsg) }
            CommonUtils.navigateAfterInit(
                EpalApplication.instance,
                "/router/login",
                "path",
                "/router/login"
            )
        } else {
            // Unlike the token-expired path, no callback runs here; the thrown ApiException
            // reaches the subscription's error consumer, which runs its own completion callback.
            if (errorCallback == null) throw ApiException(o.errorMsg)
            else {
                errorCallback?.invoke(o.errorCode ?: "", o.errorMsg ?: "")
                completeCallback?.invoke()
            }
        }

    }

}
