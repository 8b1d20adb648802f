/*
 * Hides the loading indicator of an AbsDaggerCompatActivity through dismiss2, only while the
 * activity is not destroyed.
 */
package app.chat.rtm

import android.app.Activity
import com.dramerex.android.app.AbsDaggerCompatActivity

class DaggerActivityHideLoadingAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        (activity as AbsDaggerCompatActivity).apply {
            if (!isDestroyed) dismiss2()
        }
    }
}
