/*
 * Consumes the response to entering a room; on success, data is a Room whose id the fragment uses
 * to open that room's detail. Because the stored onNext and onErrorCode are null, success always
 * takes the navigation path. Every error code except the login one throws ApiException without
 * calling onComplete.
 */
package feature.explore.voice.team.event

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Room
import com.dramerex.android.feature.explore.voice.team.EllaVioFragment
import com.dramerex.android.feature.explore.voice.team.EllaVioPresenter
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import io.reactivex.functions.Consumer

class RoomEnterResponseConsumer<DTO>(onNext: ((dto: Any?) -> Unit)? = null,
                                     private val onComplete: (() -> Unit)? = null,
                                     onErrorCode: ((code: String, msg: String) -> Unit)? = null,
                                     private val presenter: EllaVioPresenter) : Consumer<DTO> {
    // These callbacks are not taken from the constructor; they always stay null
    private val onNext: ((dto: Any?) -> Unit)? = null
    private val onErrorCode: ((code: String, msg: String) -> Unit)? = null

    override fun accept(t: DTO) {
        // t must be a Response, or this cast throws ClassCastException.
        val res = t as Response<*>
        if (res.isOk) {
            // When data is null, a Room is built by reflection through its no-argument constructor
            // and its id is used; data that is not a Room fails the cast below.
            if (onNext == null) {
                (res.data ?: Room::class.java.newInstance())?.let {
                    (presenter.view as EllaVioFragment).navigateToRoomDetail((it as Room).id)
                    onComplete?.invoke()
                }
            } else {
                onNext.invoke(res.data)
                onComplete?.invoke()
            }
        } else {
            // onComplete runs first, then the toast and the login route.
            if (res.errorCode == "10050001") {
                onComplete?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, res.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                onErrorCode?.invoke(res.errorCode ?: "", res.errorMsg ?: "")
                        ?: throw ApiException(res.errorMsg)
                onComplete?.invoke()
            }
        }
    }

}
