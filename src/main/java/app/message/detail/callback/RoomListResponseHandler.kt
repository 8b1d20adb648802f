/*
 * Consumes a Response from a room-list request. On success with no nextCallback, it reads the
 * page's datas and starts a gift request on meetService. It subscribes to that request with
 * BuffDialogResponseConsumer, which gets those datas and requestId, and with MessageErrorLogger,
 * and hands the disposable to the presenter. With a nextCallback, the data goes there instead and
 * no gift request is made. Failures are routed as in the other response consumers: one error code
 * leads to a toast and the login route, others go to errorCodeCallback or are thrown as
 * ApiException.
 */
package app.message.detail.callback

import com.dramerex.android.entity.response.Gift
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.RoomListDTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.RoomPage
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class RoomListResponseHandler<T : Any?>(
        private val nextCallback: ((T?) -> Unit)? = null,
        private val completeCallback: (() -> Unit)? = null,
        private val errorCodeCallback: ((String, String) -> Unit)? = null,
        private val presenter: MessageDetailPresenter,
        private val requestId: Long
) : Consumer<Any?> {
    override fun accept(responseAny: Any?) {
        responseAny as Response<T>
        if (responseAny.isOk) {
            if (nextCallback == null) {
                // When data is null, a RoomPage is built through its no-argument constructor so
                // datas can still be read; the cast on the next line expects data to be a
                // RoomPage.
                val data = responseAny.data ?: RoomPage::class.java.newInstance()
                val datas = (data as RoomPage<*>).datas
                // The request passes RoomPage(1, 100) and "COMMON", with the other RoomListDTO
                // fields null; its result arrives later through the subscription below.
                val gifts = presenter.meetService
                        .listGifts(RoomListDTO(com.dramerex.android.entity.dto.RoomPage(1, 100), null, "COMMON", null, null, null))
                // The same hideLoading function is the completion step of both the success and the
                // error consumer.
                val hideLoading: () -> Unit = GiftListHideLoadingAction(presenter)
                // Gifts load on the io scheduler and are applied on the main thread. Both success
                // and error end in GiftListHideLoadingAction.
                val disposable = gifts.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                BuffDialogResponseConsumer(null, hideLoading, null, presenter, requestId, datas as List<Gift>),
                                MessageErrorLogger(hideLoading, presenter))
                // The subscription is handed to presenter.addDisposable; this object keeps no
                // reference to it.
                presenter.addDisposable(disposable)
                // completeCallback runs right after subscribing, before the gift response arrives,
                // while the gift path finishes separately in hideLoading.
                completeCallback?.invoke()
            } else {
                nextCallback?.invoke(responseAny.data)
                completeCallback?.invoke()
            }
        } else {
            // Token expired: notify and go back to login
            if (responseAny.errorCode == "10050001") {
                completeCallback?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, responseAny.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else if (errorCodeCallback == null) throw ApiException(responseAny.errorMsg)
            else {
                // Null code or message become empty strings before reaching errorCodeCallback.
                errorCodeCallback?.invoke(responseAny.errorCode ?: "", responseAny.errorMsg ?: "")
                completeCallback?.invoke()
            }
        }
    }
}
