/*
 * Handles the response of a request whose data is written as the introduction speech for the game
 * setting screen. On an ok response, the presenter's view is cast to GameSettingActivity, the text
 * is stored in its view model, voicePath is cleared, the current step is revalidated, and then
 * onComplete runs. One error code shows the error message as a toast and routes to the login path.
 * Any other failure throws ApiException.
 */
package app.become.gsetting

import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.become.gsetting.GameSettingActivity
import com.dramerex.android.feature.become.gsetting.GameSettingPresenter
import app.util.CommonUtils
import io.reactivex.functions.Consumer

class GameSettingIntroConsumer<T>(
    onSuccess: ((T) -> Unit)?,
    private val onComplete: (() -> Unit)?,
    onError: ((String, String) -> Unit)?,
    private val presenter: GameSettingPresenter
) : Consumer<Response<*>> {

    // The success and error callbacks handed in are not kept; both stay null.
    private val onSuccess: ((T) -> Unit)? = null
    private val onError: ((String, String) -> Unit)? = null

    override fun accept(it: Response<*>) {
        if (it.isOk) {
            // onSuccess is always null in this class, so every ok response takes this branch and
            // never reaches the else.
            if (onSuccess == null) {
                // Null data becomes an empty speech. Data that is not a String makes the cast
                // throw ClassCastException before anything is written.
                val speech = (it.data ?: "") as String
                (presenter.view as GameSettingActivity).apply {
                    viewModel.skillDTO.introductionSpeech = speech
                    viewModel.voicePath = null
                    validateCurrentStep()
                }
                onComplete?.invoke()

            } else {
                onSuccess.invoke(it.data as T)
                onComplete?.invoke()
            }
        } else if (it.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.apply {
                showToastIfNotEmpty(this, it.errorMsg)
            }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            // onError is always null here, so every other failing response throws ApiException
            // with the server's errorMsg, and onComplete is not run.
            if (onError == null) {
                throw ApiException(it.errorMsg)
            }
            onError.invoke(
                it.errorCode ?: "",
                it.errorMsg ?: ""
            )
            onComplete?.invoke()
        }
    }
}
