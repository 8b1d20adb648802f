/*
 * Zero-argument function that finishes the given activity when invoked.
 */
package app.util2

import android.app.Activity

class FinishActivityAction(val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
