/*
 * Consumes a Response; RoomManager subscribes it to checkUserInVoice for AbsDaggerCompatActivity
 * screens. Success with no next callback starts the room detail request for manager.roomId and
 * hands its result to DaggerRoomEnterConsumer, while a set next gets the data instead. A failure
 * goes to login, to onErrorCode, or throws ApiException.
 */
package com.dramerex.android.feature.explore.manager

import android.app.Activity
import app.util2.showToastIfNotEmpty
import app.util.CommonUtils as Outlines
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.RoomDetailDTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Room
import app.ext.fetchRoomDetail
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class DaggerRoomDetailConsumer<T>(private val next: ((T?) -> Unit)? = null, private val onFinish: (() -> Unit)? = null, private val onErrorCode: ((String, String) -> Unit)? = null,
                                  private val manager: RoomManager, private val activity: Activity
)
    : Consumer<Any> {

    override fun accept(it: Any) {
        // Unchecked cast: every emitted item must be a Response, else accept throws
        // ClassCastException.
        val response = it as Response<T>
        if (response.isOk) {
            if (next == null) {
                val data = response.data ?: Any::class.java.newInstance()
                // the user is free to join: load the room details next
                val closeLoading = DaggerCloseLoadingAction(activity)
                // The request runs on the io scheduler and delivers on the main thread; adding it
                // through addDisposable lets RoomManager.onDestroy dispose it.
                manager.roomService.fetchRoomDetail(dto = RoomDetailDTO(manager.roomId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DaggerRoomEnterConsumer<Room>(onFinish = closeLoading, activity = activity, manager = manager),
                        DaggerRoomEnterErrorConsumer<Any>(onFinish = closeLoading, activity = activity))
                    .apply { manager.addDisposable(this) }
                // onFinish runs as soon as the detail request is started, not when it completes;
                // the enter consumers run closeLoading when it ends.
                onFinish?.invoke()
            } else {
                next.invoke(response.data)
                onFinish?.invoke()
            }
        } else {
            // token expired: notify and go back to login
            if (response.errorCode == "10050001") {
                // For this error code, onFinish, a toast of errorMsg and navigation to the login
                // route run, and onErrorCode is skipped.
                onFinish?.invoke()
                EpalApplication.instance?.let { app -> showToastIfNotEmpty(app, response.errorMsg) }
                Outlines.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                return
            }
            onErrorCode.apply {
                if (this == null) {
                    // With no onErrorCode the ApiException leaves accept, and onFinish is not
                    // called on this path.
                    throw ApiException(response.errorMsg)
                } else {
                    invoke(response.errorCode ?: "", response.errorMsg ?: "")
                    onFinish?.invoke()
                }
            }
        }
    }

}
