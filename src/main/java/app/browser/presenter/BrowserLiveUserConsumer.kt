/*
 * Applies a live-user response to the browser screen. The user is stored on the BrowserActivity,
 * and the follow button is set from the merchant and productId fields. onDone runs after that. One
 * error code routes to login; other errors go to onFailure or are thrown as ApiException.
 */
package app.browser.presenter

import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.LiveUser
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.browser.BrowserActivity
import com.dramerex.android.feature.browser.BrowserPresenter
import app.util.CommonUtils
import io.reactivex.functions.Consumer

class BrowserLiveUserConsumer<T>(onSuccess: Function1<@JvmSuppressWildcards T, Unit>?, private val onDone: (() -> Unit)?, onFailure: ((errorCode: String, errorMsg: String) -> Unit)?, private val presenter: BrowserPresenter) : Consumer<T> {

    // the success and failure callbacks passed in are not used
    private val onSuccess: Function1<T, Unit>? = null
    private val onFailure: ((errorCode: String, errorMsg: String) -> Unit)? = null

    override fun accept(t: T) {
        // Erasure means only the Response type is checked here, not the LiveUser payload.
        val response = t as Response<LiveUser>
        if (response.isOk) {
            @Suppress("UNCHECKED_CAST")
            onSuccess?.let {
                it(response.data as T)
                onDone?.invoke()
                return
            }
            // A null payload is replaced by a LiveUser built by reflection, which requires a
            // no-argument constructor.
            val data = (if (response.data != null) response.data else LiveUser::class.java.newInstance()) as LiveUser
            val activity = presenter.view as BrowserActivity
            // The user is stored on the activity before the button branches below run.
            activity.liveUser = data
            // Example: merchant true with productId 7 turns the button into a play button that
            // opens the profile. A non-merchant, or a merchant with productId 0, goes through
            // updateFollowButton.
            if (data.merchant) {
                if (data.productId == 0) {
                    activity.updateFollowButton()
                } else {
                    activity.followButton?.text = activity.getString(R.string.play)
                    // This replaces any click listener the button already had.
                    activity.followButton?.setOnClickListener {
                        activity.onUserProfileClick(it)
                    }
                }
            } else {
                activity.updateFollowButton()
            }
            onDone?.invoke()
        } else {
            if (response.errorCode == "10050001") {
                onDone?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                // The throw happens only when onFailure is null, and in that case onDone is not
                // reached.
                onFailure?.invoke(response.errorCode ?: "", response.errorMsg ?: "") ?: throw ApiException(response.errorMsg)
                onDone?.invoke()
            }
        }
    }

}
