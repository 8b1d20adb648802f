/*
 * Reacts to the reply of a save request from the content activity. On success it hands the saved
 * content and the activity's status back to the caller as a RESULT_OK result and finishes the
 * activity. Code 10050001 runs onComplete and routes to login, and any other failure throws
 * ApiException.
 */
package renretro.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import android.app.Activity
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.setting.im.RenreTroContentActivity
import io.reactivex.functions.Consumer

class RenreTroSaveConsumer<T>(
    onDataLoaded: ((data: T?) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    onFailure: ((errorCode: String, errorMsg: String) -> Unit)? = null,
    private val activity: RenreTroContentActivity,
    private val content: String
) : Consumer<Response<Any>> {

    // The data and failure callbacks given to the constructor are not kept; both stay null.
    private val onDataLoaded: ((data: T?) -> Unit)? = null
    private val onFailure: ((errorCode: String, errorMsg: String) -> Unit)? = null

    @Suppress("UNCHECKED_CAST")
    override fun accept(it: Response<Any>) {
        // Because onDataLoaded is null, a successful reply takes the else branch below.
        if (it.isOk) {
            if (onDataLoaded != null) {
                onDataLoaded.invoke(it.data as T?)
                onComplete?.invoke()
            } else {
                val result = it.data ?: Any::class.java.newInstance()
                // This is the intent that started the activity, so the result also carries its
                // original extras.
                val resultIntent = activity.intent
                resultIntent.putExtra("content", content)
                resultIntent.putExtra("status", activity.status)
                // The result is set before finish so that it is delivered to the caller.
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
                onComplete?.invoke()
            }
        } else if (it.errorCode == "10050001") {
            // This error code sends the user back to the login screen
            onComplete?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            if (onFailure != null) {
                onFailure.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                onComplete?.invoke()
            } else {
                // With onFailure null, every other failure ends here without running onComplete.
                throw ApiException(it.errorMsg)
            }
        }
    }
}
