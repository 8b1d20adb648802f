/*
 * Consumes the open-room check result that RoomDetailResponseConsumer requests. Success opens the
 * room detail for presenter.pendingCount, which is read again at response time, so a change in
 * between opens an id other than the one checked. onErrorCode is kept from the constructor while
 * onNext stays null, so success always navigates.
 */
package feature.explore.voice.team.event

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.voice.team.EllaVioFragment
import com.dramerex.android.feature.explore.voice.team.EllaVioPresenter
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import io.reactivex.functions.Consumer

class RoomOpenResponseConsumer<DTO>(onNext: ((dto: Any?) -> Unit)? = null,
                                    private val onComplete: (() -> Unit)? = null,
                                    private val onErrorCode: ((code: String, msg: String) -> Unit)? = null,
                                    private val presenter: EllaVioPresenter) : Consumer<DTO> {
    // The callback is not taken from the constructor; it always stays null
    private val onNext: ((dto: Any?) -> Unit)? = null

    override fun accept(t: DTO) {
        // Casting fails with ClassCastException for anything but a Response.
        val res = t as Response<*>
        if (res.isOk) {
            // Data is not read; when it is null, a new Object keeps the let body running.
            if (onNext == null) {
                (res.data ?: Any::class.java.newInstance())?.let {
                    (presenter.view as EllaVioFragment).navigateToRoomDetail(presenter.pendingCount)
                    onComplete?.invoke()
                }
            } else {
                onNext.invoke(res.data)
                onComplete?.invoke()
            }
        } else {
            if (res.errorCode == "10050001") {
                onComplete?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, res.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                // With a handler, such as VipRoomErrorHandler in the chained check, nothing throws
                // and onComplete follows; without one, the ApiException skips onComplete.
                onErrorCode?.invoke(res.errorCode ?: "", res.errorMsg ?: "")
                        ?: throw ApiException(res.errorMsg)
                onComplete?.invoke()
            }
        }
    }
}
