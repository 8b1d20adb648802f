/*
 * Function calling dismiss2() on the activity unless it is destroyed; the activity must be an
 * AbsCompatActivity, or the cast throws.
 */
package app.chat.rtm

import android.app.Activity
import com.dramerex.android.app.AbsCompatActivity

class CompatActivityCloseAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        val sActivity = (activity as AbsCompatActivity)
        if (!sActivity.isDestroyed) {
            activity.dismiss2()
        }
    }
}
