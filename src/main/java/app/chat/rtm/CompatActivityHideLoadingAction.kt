/*
 * Hides the loading indicator of an AbsCompatActivity through dismiss2, skipping an activity that
 * is already destroyed.
 */
package app.chat.rtm

import android.app.Activity
import com.dramerex.android.app.AbsCompatActivity

class CompatActivityHideLoadingAction(private val activity: Activity) : () -> Unit {

    override fun invoke() {
        (activity as AbsCompatActivity).apply {
            if (!isDestroyed) dismiss2()
        }
    }
}
