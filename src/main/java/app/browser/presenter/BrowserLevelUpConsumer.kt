/*
 * Handles a level-up response for the browser screen. On success the data goes to the caller's
 * onSuccess if one was given. Otherwise the level-up dialog and a pet upgrade are shown when the
 * data asks for them. onDone ends each handled path. One error code sends the user to the login
 * route, and other errors go to onFailure or are thrown as ApiException.
 */
package app.browser.presenter

import app.browser.cat.action.LevelUpDialogManager
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.UserLevelUp
import com.dramerex.android.event.PetNeedUpgradeEvent
import com.dramerex.android.feature.browser.BrowserActivity
import com.dramerex.android.feature.browser.BrowserPresenter
import app.util.CommonUtils
import io.reactivex.functions.Consumer

class BrowserLevelUpConsumer<T>(onSuccess: Function1<@JvmSuppressWildcards T, Unit>?, onDone: (() -> Unit)?, onFailure: ((errorCode: String, errorMsg: String) -> Unit)?, private val presenter: BrowserPresenter) : Consumer<T> {

    // the callbacks passed in by the caller
    private val onSuccess: Function1<T, Unit>? = onSuccess
    private val onDone: (() -> Unit)? = onDone
    private val onFailure: ((errorCode: String, errorMsg: String) -> Unit)? = onFailure

    override fun accept(t: T) {
        // Generics are erased, so this cast only checks for Response; a payload of another type
        // fails later, when its fields are read.
        val response = t as Response<UserLevelUp>
        if (response.isOk) {
            // A supplied onSuccess takes the data, and the early return skips the dialog logic
            // below.
            onSuccess?.let {
                @Suppress("UNCHECKED_CAST")
                it(response.data as T)
                onDone?.invoke()
                return
            }
            // A missing payload is replaced by a reflectively built UserLevelUp, which needs an
            // accessible no-argument constructor or the call throws.
            val data = (if (response.data != null) response.data else UserLevelUp::class.java.newInstance()) as UserLevelUp
            // Only an explicit true shows the dialog; the comparison also treats a null flag as
            // false.
            if (data.toast == true) {
                // Throws ClassCastException if the presenter's view is not a BrowserActivity.
                val activity = presenter.view as BrowserActivity
                LevelUpDialogManager.showLevelUpDialog(activity, data)
                activity.petNeedUpgrade(PetNeedUpgradeEvent())
            }
            onDone?.invoke()
        } else {
            // For this code, onDone runs first, then the server message is toasted and
            // /router/login is opened; onFailure is not called.
            if (response.errorCode == "10050001") {
                onDone?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                // invoke returns Unit, so the throw happens only when onFailure is null, and the
                // onDone call below is then skipped.
                onFailure?.invoke(response.errorCode ?: "", response.errorMsg ?: "") ?: throw ApiException(response.errorMsg)
                onDone?.invoke()
            }
        }
    }

}
