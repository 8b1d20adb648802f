/*
 * Stores a String payload from a Response as the skill's cover, clears the pending cover path and
 * sets step 2's status to 1, then runs the finish callback. The login error code runs the finish
 * callback first, then toasts and navigates to login. Other errors go to onError when one was
 * passed and are thrown as ApiException otherwise.
 */
package app.become.gsetting

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.become.gsetting.GameSettingActivity
import com.dramerex.android.feature.become.gsetting.GameSettingPresenter
import com.dramerex.android.feature.become.gsetting.GameSettingStep2Fragment
import io.reactivex.functions.Consumer

/** Response handler for the cover upload: stores the returned URL and refreshes step 2. */
internal class CoverUploadResponseHandler<T>(
    successCallback: ((Any?) -> Unit)?,
    private val onFinish: (() -> Unit)?,
    private val onError: ((String, String) -> Unit)?,
    private val presenter: GameSettingPresenter
) : Consumer<Any> {
    // Always null here; the constructor argument is not used
    private val onSuccess: ((Any?) -> Unit)? = null

    override fun accept(t: Any) {
        // Any value passed in must be a Response, or this cast throws ClassCastException.
        val response = t as Response<*>
        if (response.isOk) {
            if (onSuccess == null) {
                // A null payload is replaced by a new empty String, so the String cast below does
                // not fail on null.
                val data: Any = response.data ?: String::class.java.newInstance()
                val coverId = data as String
                // The view must be a GameSettingActivity whose fragments[1] is the step 2
                // fragment, or these casts throw.
                val activity = presenter.view as GameSettingActivity
                activity.viewModel.skillDTO.cover = coverId
                activity.viewModel.coverPath = null
                (activity.fragments[1] as GameSettingStep2Fragment).updateStatusView(1)
                // Runs after step 2's status is updated.
                onFinish?.invoke()
            } else {
                onSuccess.invoke(response.data)
                onFinish?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            // Runs before the toast and the navigation.
            onFinish?.invoke()
            val app = EpalApplication.instance
            if (app != null) app.showToastIfNotEmpty(response.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login",
                "path", "/router/login")
        } else if (onError == null) {
            // Reached only when no onError was passed.
            throw ApiException(response.errorMsg)
        } else {
            // onError never receives null: a missing code or message becomes empty, and onFinish
            // runs after it.
            onError.invoke(response.errorCode ?: "",
                response.errorMsg ?: "")
            onFinish?.invoke()
        }
    }
}
