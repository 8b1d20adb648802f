/*
 * Applies the response to switching the room online or offline, where online gives the requested
 * state. On success it writes room.status and, when going online, room.startTime from the returned
 * OnlineTimeBean, then shows a hint toast in the activity. Going offline also posts a notice
 * message through channelManager and reloads the room details, with loading shown until the reload
 * succeeds or fails. Going online when room.userId is the current user's id selects page 0.
 * Failures use the shared handling: code 10050001 leads to login, and any other code throws
 * ApiException.
 */
package com.dramerex.android.feature.explore.ellavio

import app.model.user.AppUtils
import app.ellavio.callbacks.RoomDetailHideLoadingAction
import app.ellavio.callbacks.RoomReloadErrorConsumer
import app.ellavio.callbacks.RoomResponseHandler
import app.util2.showToastIfNotEmpty
import app.ext.fetchRoomDetail
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.RoomDetailDTO
import com.dramerex.android.entity.model.Message
import com.dramerex.android.entity.response.OnlineTimeBean
import com.dramerex.android.entity.response.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class OnlineTimeConsumer<T>(
    nextWithNullData: ((Any?) -> Unit)?,
    private val complete: (() -> Unit)?,
    errorCodeInvoke: ((String, String) -> Unit)?,
    private val presenter: EllaVioDetailPresenter,
    private val online: Boolean
) : Consumer<T> {
    // The passed callbacks are not kept; the default handling is always used
    private val nextWithNullData: ((Any?) -> Unit)? = null
    private val errorCodeInvoke: ((String, String) -> Unit)? = null

    override fun accept(t: T) {
        // An item that is not a Response fails this cast with ClassCastException.
        val response: Response<*> = t as Response<*>
        if (response.isOk) {
            if (nextWithNullData == null) {
                val bean = (if (response.data == null) {
                    // Null data yields a default OnlineTimeBean built by reflection, so going
                    // online then copies that bean's default startTime.
                    OnlineTimeBean::class.java.newInstance()
                } else {
                    response.data
                }) as OnlineTimeBean
                // Status is written in both directions, but startTime only when going online, so
                // going offline keeps the previous startTime.
                presenter.room.status = if (online) "ONLINE" else "OFFLINE"
                if (online) {
                    presenter.room.startTime = bean.startTime
                }

                (presenter.view as EllaVioDetailActivity).run {
                    val room = this.presenter.room
                    // The hint follows room.isOnline, which is read after the status was written
                    // above.
                    showToastIfNotEmpty(getString(if (room.isOnline) R.string.room_online_hint else R.string.room_offline_hint))
                    if (!room.isOnline) {
                        // The notice carries the room_cannot_enter_offline text with orderType 12
                        // and is sent with null and false as the other sendMessage arguments.
                        channelManager.sendMessage(Message(4).apply {
                            content = getString(R.string.room_cannot_enter_offline)
                            orderType = 12
                        }, null, false)
                        // Reload the room details
                        val roomPresenter = this.presenter
                        // showLoading is paired with hideLoading, which is passed to both the
                        // success and the error handler.
                        roomPresenter.view.showLoading()
                        val dto = RoomDetailDTO(roomPresenter.room.id)
                        val hideLoading: () -> Unit = RoomDetailHideLoadingAction(roomPresenter)::invoke
                        // The reload runs on the IO scheduler and is delivered on the main thread,
                        // where both handlers update the view.
                        val disposable = roomPresenter.apiService.fetchRoomDetail(dto = dto)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                RoomResponseHandler<Any>(null, hideLoading, null, roomPresenter),
                                RoomReloadErrorConsumer<Any>(hideLoading, roomPresenter)
                            )
                        // The subscription is handed to the presenter through addDisposable rather
                        // than kept here.
                        roomPresenter.addDisposable(disposable)
                    } else if (room.userId == AppUtils.getUserId()) {
                        this.presenter.selectPage(0)
                    }
                }
                // complete runs once the view updates are done, after the reload has started but
                // before it finishes.
                complete?.invoke()
            } else {
                nextWithNullData!!.invoke(response.data)
                complete?.invoke()
            }
        } else {
            // Token no longer valid: notify and go back to login
            if (response.errorCode == "10050001") {
                // complete runs first, then the toast and the login navigation.
                complete?.invoke()
                // With no application instance the toast is skipped, but the navigation still
                // runs.
                EpalApplication.instance?.let {
                    it.showToastIfNotEmpty(response.errorMsg)
                }
                CommonUtils.navigateAfterInit(
                    EpalApplication.instance,
                    "/router/login", "path", "/router/login"
                )
            } else {
                if (errorCodeInvoke == null) {
                    // Thrown from accept; when this is the onNext consumer of an RxJava subscribe,
                    // the exception reaches the error handler.
                    throw ApiException(response.errorMsg)
                } else {
                    errorCodeInvoke!!.invoke(
                        response.errorCode ?: "",
                        response.errorMsg ?: ""
                    )
                    complete?.invoke()
                }
            }
        }
    }
}
