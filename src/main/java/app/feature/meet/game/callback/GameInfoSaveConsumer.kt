/*
 * Handles the response of saving a game card. Every success takes the default path: toast an add
 * or save confirmation, post OnMeetGameSaved on the default EventBus, finish the GameInfoActivity
 * and run onComplete. One specific error code runs onComplete, toasts the server message and
 * routes to login. Any other error throws ApiException because no onError is held.
 */
package app.feature.meet.game.callback

import app.util2.showToast
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnMeetGameSaved
import com.dramerex.android.feature.meet.setting.game.GameInfoActivity
import com.dramerex.android.feature.meet.setting.game.GameInfoPresenter
import app.util.CommonUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class GameInfoSaveConsumer<T>(
    onSuccess: ((result: T) -> Unit)?,
    @JvmField val onComplete: (() -> Unit)?,
    onError: ((errorCode: String, errorMsg: String) -> Unit)?,
    @JvmField val presenter: GameInfoPresenter,
) : Consumer<Any> {
    // The passed success and error callbacks are not kept, so the default handling always applies
    @JvmField
    val onSuccess: ((result: T) -> Unit)? = null

    @JvmField
    val onError: ((errorCode: String, errorMsg: String) -> Unit)? = null

    override fun accept(data: Any) {
        val response = (data as Response<*>)
        if (response.isOk()) {
            if (onSuccess == null) {// 默认实现
                response.data ?: Any::class.java.newInstance()
                val activity = presenter.view as GameInfoActivity
                // isAdd selects the add-success text, and otherwise the generic save text is used.
                activity.showToast(
                    if (activity.isAdd) R.string.game_card_add_successfully else R.string.save_successfully
                )
                EventBus.getDefault().post(OnMeetGameSaved())
                activity.finish()
                onComplete?.invoke()
            } else {
                onSuccess.invoke(response.data as T)
                onComplete?.invoke()
            }
        } else {
            // A null error code becomes an empty string and cannot match, so it falls through to
            // the ApiException.
            if ((response.errorCode ?: "") == "10050001") {
                onComplete?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                (onError ?: throw ApiException(response.errorMsg))
                    .invoke(response.errorCode ?: "", response.errorMsg ?: "")
                onComplete?.invoke()
            }
        }
    }
}
