package app.browser.presenter

import androidx.lifecycle.Lifecycle
import app.browser.ReceiverHelper
import com.dramerex.android.feature.browser.BrowserActivity

/**
 * Pauses the page (its media and timers) while the screen is off, and resumes it when the user
 * comes back to a browser that is still open.
 */
class BrowserReceiverListener(private val activity: BrowserActivity) : ReceiverHelper.Listener {
    override fun onScreenOff() {
        if (!activity.isDestroyed) activity.binding.webView.onPause()
    }

    override fun onUserPresent() {
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) activity.binding.webView.onResume()
    }
}
