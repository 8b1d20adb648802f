/*
 * Handles the first-open Response with the same branching as the app-version handler. Success goes
 * to a callback or the default handler, the special error code leads to a toast and the login
 * route, and other errors go to onError or become an ApiException. The default handler writes a
 * boolean first-open flag to DataStore through PutDataSyncCoroutine, using the presenter's view as
 * the LoginActivity context.
 */
package app.login

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import app.helper.PutDataSyncCoroutine
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.login.LoginActivity
import com.dramerex.android.feature.login.LoginPresenter
import io.reactivex.functions.Consumer
import kotlinx.coroutines.runBlocking

/**
 * 首次打开
 */
class FirstOpenResponseHandler<T>(
    private val onSuccessCallback: ((Any?) -> Unit)?,
    private val onFinally: (() -> Unit)?,
    private val onError: ((String, String) -> Unit)?,
    private val presenter: LoginPresenter
) : Consumer<T> {

    override fun accept(t: T) {
        val response = t as Response<*>
        if (response.isOk()) {
            val onSuccessCallback = this.onSuccessCallback
            if (onSuccessCallback == null) {
                onDefaultSuccess(response.data)
            } else {
                onSuccessCallback(response.data)
            }
            // onFinally runs only after the success handler returns. With the default handler,
            // that means after the blocking preference write has finished.
            onFinally?.invoke()
        } else if (response.errorCode == "10050001") {
            // 登录失效：提示后跳转登录页
            onFinally?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
            CommonUtils.navigateWithContext(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            // A missing onError turns the failure into an ApiException carrying errorMsg, so
            // onFinally is not reached.
            val onError = this.onError ?: throw ApiException(response.errorMsg)
            onError(response.errorCode ?: "", response.errorMsg ?: "")
            onFinally?.invoke()
        }
    }

    private fun onDefaultSuccess(data: Any?) {
        val result = data ?: Any::class.java.newInstance()
        val activity = presenter.view as LoginActivity
        val key: Preferences.Key<Boolean> = booleanPreferencesKey("com.dramerex.first_open")
        // Writes true under the com.dramerex.first_open key; runBlocking holds the calling thread
        // until the block completes.
        runBlocking { PutDataSyncCoroutine(activity, "meet_sp", true, key) }
    }
}
