/*
 * Consumes a room-edit response from an Rx stream and branches three ways: success, the login
 * error code, and any other code. The default success path needs the presenter's view to be an
 * EllaVioFragment and works through its hosting activity. Giving onNext replaces that path
 * entirely.
 */
package feature.explore.voice.team.event

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnRoomEditSuccess
import com.dramerex.android.feature.explore.voice.team.EllaVioFragment
import com.dramerex.android.feature.explore.voice.team.EllaVioPresenter
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * On success without onNext, broadcasts an edit-success event and closes the hosting activity.
 * Code 10050001 routes to login. Other errors go to onErrorCode, or throw without it.
 */
class RoomEditResponseConsumer<DTO: Any>(private val onNext: ((dto: Any?) -> Unit)? = null,
                                         private val onComplete: (() -> Unit)? = null,
                                         private val onErrorCode: ((code: String, msg: String) -> Unit)? = null,
                                         private val presenter: EllaVioPresenter) : Consumer<DTO> {

    override fun accept(t: DTO) {
        // A t that is not a Response fails this cast with ClassCastException.
        val res = t as Response<*>
        if (res.isOk) {
            // A null data still enters the let body because a new Object is created; the value is
            // not read.
            if (onNext == null) {
                (res.data ?: Any::class.java.newInstance())?.let {
                    (presenter.view as EllaVioFragment).apply {
                        // The event is posted before finish. If the fragment has no activity,
                        // finish is skipped, but onComplete still runs.
                        EventBus.getDefault().post(OnRoomEditSuccess())
                        activity?.finish()
                        onComplete?.invoke()
                    }
                }
            } else {
                // data is passed as it is and may be null.
                onNext.invoke(res.data)
                onComplete?.invoke()
            }
        } else {
            // onComplete runs first. The toast follows, shown only if the application instance
            // exists, and then the app navigates to the login route.
            if (res.errorCode == "10050001") {
                onComplete?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, res.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                // When onErrorCode is null, this throws and skips onComplete.
                onErrorCode?.invoke(res.errorCode ?: "", res.errorMsg ?: "")
                        ?: throw ApiException(res.errorMsg)
                onComplete?.invoke()
            }
        }
    }
}
