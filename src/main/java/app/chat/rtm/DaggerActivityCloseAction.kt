/*
 * Function calling dismiss2() on the activity unless it is destroyed; the activity must be an
 * AbsDaggerCompatActivity, or the cast throws.
 */
package app.chat.rtm

import android.app.Activity
import com.dramerex.android.app.AbsDaggerCompatActivity

class DaggerActivityCloseAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        val sActivity = (activity as AbsDaggerCompatActivity)
        if (!sActivity.isDestroyed) {
            activity.dismiss2()
        }
    }
}
