/*
 * Click listener that ignores the view and starts PushFloatManager's close countdown.
 */
package app.helper

import android.view.View

object HideFloatClickHandler : (View) -> Unit {
    override fun invoke(v: View) {
        PushFloatManager.startCloseCountdown()
    }
}
