/*
 * Applies a room-detail Response. On success the data is taken as a Room, or as a fresh Room built
 * by reflection when the data is null. If isFromFloat is true, the activity shows the live-ended
 * state for that room and the view is dismissed. Otherwise the room replaces presenter.room, is
 * bound to the activity, and the voice service is started. Failures follow the shared handling:
 * code 10050001 leads to login, and any other code throws ApiException. In every branch the
 * presenter's view must be an EllaVioDetailActivity, or the cast throws.
 */
package com.dramerex.android.feature.explore.ellavio

import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Room
import io.reactivex.functions.Consumer

class RoomResponseConsumer<T>(
    nextWithNullData: ((Any?) -> Unit)?,
    complete: (() -> Unit)?,
    errorCodeInvoke: ((String, String) -> Unit)?,
    private val isFromFloat: Boolean,
    private val presenter: EllaVioDetailPresenter
) : Consumer<T> {
    // The passed callbacks are not kept; the default handling is always used
    private val nextWithNullData: ((Any?) -> Unit)? = null
    private val complete: (() -> Unit)? = null
    private val errorCodeInvoke: ((String, String) -> Unit)? = null

    override fun accept(t: T) {
        val response: Response<*> = t as Response<*>
        if (response.isOk) {
            if (nextWithNullData == null) {
                val bean = if (response.data == null) {
                    // Room::class.java.newInstance needs a no-argument constructor on Room;
                    // without one it throws at run time.
                    Room::class.java.newInstance()
                } else {
                    response.data as Room
                }
                if (isFromFloat) {
                    (presenter.view as EllaVioDetailActivity).showRoomLiveEnd(bean)
                    presenter.view.dismiss2()
                } else {
                    // presenter.room is set before bindRoom and startVoiceService, so any code
                    // that reads presenter.room during those calls sees the new room.
                    presenter.room = bean
                    val activity = presenter.view as EllaVioDetailActivity
                    activity.bindRoom(bean)
                    activity.startVoiceService()
                }
                complete?.invoke()
            } else {
                nextWithNullData!!.invoke(response.data)
                complete?.invoke()
            }
        } else {
            // Token no longer valid: notify and go back to login
            if (response.errorCode == "10050001") {
                complete?.invoke()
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
                    // the exception reaches the error path.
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
