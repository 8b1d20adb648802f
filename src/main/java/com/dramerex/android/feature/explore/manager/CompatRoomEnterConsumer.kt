/*
 * Consumes the room detail Response that CompatRoomDetailConsumer subscribes it to. On success
 * with no next callback, the data, or a Room built by its no-arg constructor when data is null,
 * goes to manager.handleRoomEntry unless the AbsCompatActivity is destroyed; onFinish runs in both
 * success branches. Failures end the same three ways as in the detail consumer: login navigation,
 * onErrorCode, or ApiException.
 */
package com.dramerex.android.feature.explore.manager

import android.app.Activity
import app.util2.showToastIfNotEmpty
import app.util.CommonUtils as Outlines
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Room
import io.reactivex.functions.Consumer

class CompatRoomEnterConsumer<T>(private val next: ((T?) -> Unit)? = null, private val onFinish: (() -> Unit)? = null, private val onErrorCode: ((String, String) -> Unit)? = null,
                                 private val activity: Activity, private val manager: RoomManager
)
    : Consumer<Any> {

    override fun accept(it: Any) {
        val response = it as Response<T>
        if (response.isOk) {
            if (next == null) {
                // The cast to Room always holds for the default instance; for non-null data the
                // response must carry a Room whatever T is.
                val room = (response.data ?: Room::class.java.newInstance()) as Room
                if (!(activity as AbsCompatActivity).isDestroyed) manager.handleRoomEntry(room)
                onFinish?.invoke()
            } else {
                next.invoke(response.data)
                onFinish?.invoke()
            }
        } else {
            // token expired: notify and go back to login
            if (response.errorCode == "10050001") {
                onFinish?.invoke()
                EpalApplication.instance?.let { app -> showToastIfNotEmpty(app, response.errorMsg) }
                Outlines.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                return
            }
            onErrorCode.apply {
                if (this == null) {
                    throw ApiException(response.errorMsg)
                } else {
                    invoke(response.errorCode ?: "", response.errorMsg ?: "")
                    onFinish?.invoke()
                }
            }
        }
    }

}
