/*
 * RxJava error consumer for room requests: it treats the item as a Throwable and logs it. It shows
 * the room manager's hint view when the AbsDaggerCompatActivity is not destroyed, then runs the
 * optional onFinished callback.
 */
package app.chat.rtm

import android.app.Activity
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.feature.explore.manager.RoomManager
import app.util.CommonUtils
import io.reactivex.functions.Consumer

class RoomErrorConsumer<T>(private val onFinished: (() -> Unit)?,
                           private val activity: Activity,
                           private val roomManager: RoomManager) : Consumer<T> {

    override fun accept(t: T) {

        // Any item that is not a Throwable throws ClassCastException here, before logging or
        // onFinished.
        t as Throwable

        CommonUtils.logErrorOnly(
            "responseAsync error -> ${t.localizedMessage}",
            arrayOf<Any>(),
            t,
            "it",
            t
        )

        (activity as AbsDaggerCompatActivity).apply {

            // The wrong-password hint shows only for an activity that is not destroyed; onFinished runs in
            // either case.
            if (!isDestroyed)  {
                roomManager.showHintView()
            }
        }

        onFinished?.invoke()

    }
}
