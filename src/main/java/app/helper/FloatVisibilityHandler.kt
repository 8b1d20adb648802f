/*
 * When the float is shown, plays PushFloatManager's notification sound and then starts the close
 * countdown; a false flag does nothing.
 */
package app.helper

import android.view.View

object FloatVisibilityHandler : (Boolean, String, View) -> Unit {
    override fun invoke(isVisible: Boolean, gameName: String, floatView: View) {

        if (isVisible) {
            PushFloatManager.instance.playNotificationSound()
            PushFloatManager.startCloseCountdown()
        }
    }
}
