/*
 * RxJava error consumer that casts the item to Throwable and logs it through CommonUtils, which
 * also returns a message. It shows that message on the UI thread if the AbsCompatActivity is not
 * destroyed, then runs onComplete.
 */
package app.chat.rtm

import android.app.Activity
import app.util.CommonUtils
import com.dramerex.android.app.AbsCompatActivity
import io.reactivex.functions.Consumer

class CompatActivityErrorConsumer<T>(
    private val onComplete: (() -> Unit)?,
    private val activity: Activity
) : Consumer<Any> {
    override fun accept(it: Any) {
        it as Throwable
        val errorMsg = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${it.localizedMessage}",
            arrayOf<Any>(),
            it,
            "it",
            it
        )
        val sActivity = (activity as AbsCompatActivity)
        if (!sActivity.isDestroyed) {
            activity.runOnUiThread {
                activity.showMessage(errorMsg)
            }
        }
        // Runs whether or not the message was shown, and on the calling thread, so it need not
        // wait for the posted message.
        onComplete?.invoke()
    }
}
