/*
 * Turns a send-code response into navigation for the account screen. A successful response opens
 * the verification screen with the stored key and type. The token-expired code leads to the login
 * route, and any other error code is thrown. The completion callback, such as
 * AccountHideLoadingAction, runs only in the first two cases.
 */
package app.account.flow

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.account.AccountPresenter
import com.dramerex.android.feature.verification.VerificationActivity
import io.reactivex.functions.Consumer

class SendCodeConsumer<T>(
    onNext: ((T?) -> Unit)?,
    private val completeCallback: (() -> Unit)?,
    onErrorCode: ((code: String, msg: String) -> Unit)?,
    private val presenter: AccountPresenter, private val type: String, private val sendKey: String
) :
    Consumer<Response<T>> {
    // Both handlers are never set, so the default handling always runs
    private val nextCallback: ((T?) -> Unit)? = null
    private val errorCallback: ((code: String, msg: String) -> Unit)? = null
    override fun accept(o: Response<T>) {
        if (o.isOk) {
            if (nextCallback == null)
            {
                (o.data ?: String::class.java.newInstance()).let {
                    presenter.view
                    // The response data is not passed on; only the sendKey and type given at
                    // construction reach the verification screen.
                    VerificationActivity.startVerification(6, sendKey, type = type)
                    completeCallback?.invoke()
                }
            }
            else {
                nextCallback?.invoke(o.data)
                completeCallback?.invoke()
            }
        } else if (o.errorCode == "10050001") {
            // Token expired: go back to the login page
            completeCallback?.invoke()
            // The toast is skipped when the application instance is null; navigation then targets
            // the login route, passing it again under the "path" key.
            EpalApplication.instance?.let { showToastIfNotEmpty(it, o.errorMsg) }
            CommonUtils.navigateAfterInit(
                EpalApplication.instance,
                "/router/login",
                "path",
                "/router/login"
            )
        } else {
            // Because accept throws it, RxJava's subscriber catches the ApiException and hands it
            // to the stream's error consumer, so completion is left to that consumer.
            if (errorCallback == null) throw ApiException(o.errorMsg)
            else {
                errorCallback?.invoke(o.errorCode ?: "", o.errorMsg ?: "")
                completeCallback?.invoke()
            }
        }

    }

}
