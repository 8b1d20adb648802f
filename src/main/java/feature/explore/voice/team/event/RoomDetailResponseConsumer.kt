/*
 * Consumes a room-detail response from an Rx stream. On the default success path it starts a
 * second request through the presenter's room service, and RoomOpenResponseConsumer and
 * RoomErrorNotifier handle its outcome. The presenter supplies the shared state: pendingCount is
 * the id sent with that request, and its disposable list owns the nested subscription.
 */
package feature.explore.voice.team.event

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.RoomDetailDTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.voice.team.EllaVioPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty

class RoomDetailResponseConsumer<DTO >(private val onNext: ((dto: Any?) -> Unit)? = null,
                                       private val onComplete: (() -> Unit)? = null,
                                       private val onErrorCode: ((code: String, msg: String) -> Unit)? = null,
                                       private val presenter: EllaVioPresenter) : Consumer<DTO> {

    /**
     * On success without onNext, chains a check of the open-room count. Code 10050001 routes to
     * the login page. Other errors go to onErrorCode, or are thrown without it.
     */
    override fun accept(t: DTO) {
        // t must be a Response; anything else fails this cast with ClassCastException.
        val res = t as Response<*>
        if (res.isOk) {
            // If data is null, a new Object is created so the let body still runs; the value
            // itself is never read.
            if (onNext == null) {
                (res.data ?: Any::class.java.newInstance())?.let {
                    // One instance serves as onComplete for both consumers, so dismiss2 runs
                    // whether the check succeeds, returns an error code, or fails.
                    val dismissLoading = DismissLoadingAction(presenter)
                    // Adding the disposable lets the presenter cancel the check; the check runs on
                    // the io scheduler and reports on the main thread.
                    presenter.addDisposable(
                            presenter.roomService.checkOpenRoomNumber(roomDetail = RoomDetailDTO(id = presenter.pendingCount))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(RoomOpenResponseConsumer<Any?>(onComplete = dismissLoading, onErrorCode = VipRoomErrorHandler(presenter), presenter = presenter),
                                            RoomErrorNotifier<Throwable>(onComplete = dismissLoading, presenter = presenter)))
                    // Runs right after subscribing, before the open-room check has answered.
                    onComplete?.invoke()
                }
            } else {
                onNext(res.data)
                onComplete?.invoke()
            }
        } else {
            if (res.errorCode == "10050001") {
                onComplete?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, res.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                // Without onErrorCode this throws. RxJava routes that
                // exception to the subscriber's error consumer.
                onErrorCode?.invoke(res.errorCode ?: "", res.errorMsg ?: "") ?: throw ApiException(res.errorMsg)
                // Reached only after onErrorCode ran, since the throw above leaves accept early.
                onComplete?.invoke()
            }
        }
    }
}
