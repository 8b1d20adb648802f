/*
 * Handles the response to a save request. If the response is ok, the host activity is finished
 * with a result. One specific error code shows the server message as a toast and routes to the
 * login path. Any other error goes to onError if it is set, or is thrown as an ApiException.
 */
package app.become.gsetting

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.become.gsetting.GameSettingActivity
import com.dramerex.android.feature.become.gsetting.GameSettingPresenter
import io.reactivex.functions.Consumer

class SaveResponseConsumer<T>(
    dataCallback:((Any?)->Unit)?,
    private val onComplete: (() -> Unit)?,
    onError: ((String, String) -> Unit)?,
    private val presenter: GameSettingPresenter
) : Consumer<Any> {
    // 传入的这两个回调不会被使用，字段始终为 null
    private val dataCallback: ((Any?) -> Unit)? = null
    private val onError: ((String, String) -> Unit)? = null

    /**
     * The value must be a Response, or the cast throws.
     */
    override fun accept(t: Any) {
        val response = t as Response<*>
        if (response.isOk) {
            // With no data callback, success ends the screen. This needs the presenter's view to
            // be a GameSettingActivity, or the cast throws.
            if (dataCallback == null) {
                var data = response.data
                if (data == null) {
                    data = Any::class.java.newInstance()
                }
                (presenter.view as GameSettingActivity).finishWithResult()
                onComplete?.invoke()
            } else {
                dataCallback.invoke(response.data)
                onComplete?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.let {
                showToastIfNotEmpty(
                    it,
                    response.errorMsg
                )
            }
            CommonUtils.navigateAfterInit(
                EpalApplication.instance,
                "/router/login",
                "path",
                "/router/login"
            )
        } else {
            // Here the error handler runs first, and then onComplete.
            if (onError != null) {
                onError.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                onComplete?.invoke()
                return
            }

            // In this case the failure leaves accept as an exception, and onComplete is not
            // called.
            throw ApiException(response.errorMsg)
        }
    }

}
