package app.chat.rtm

import android.app.Activity
import app.util.CommonUtils
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.feature.explore.manager.RoomManager
import io.reactivex.functions.Consumer

class CompatActivityRoomErrorConsumer<T>(
    private val afterError: (() -> Unit)?,
    private val activity: Activity,
    private val roomManager: RoomManager
) : Consumer<Any> {
    override fun accept(it: Any) {
        // Any value that is not a Throwable fails this cast with ClassCastException.
        it as Throwable
        CommonUtils.logErrorOnly(
            "responseAsync error -> ${it.localizedMessage}",
            arrayOf<Any>(),
            it,
            "it",
            it
        )
        // Non-AbsCompatActivity activities fail this cast. The password hint shows only while the activity
        // is alive, but afterError always runs.
        val sActivity = (activity as AbsCompatActivity)
        if (!sActivity.isDestroyed) {
            roomManager.showHintView()
        }
        afterError?.invoke()
    }
}
