/*
 * Switches a view between full-screen and normal sizing by rewriting its layout params, then
 * notifies the registered listeners. A private flag lets each transition run once, so a repeated
 * enter or exit call changes nothing and notifies no one.
 */
package app.youtube.player

import android.view.View
import android.view.ViewGroup
import app.youtube.player.listener.FullScreenListener

class FullScreenHelper(val targetView: View) {

    private var isFullScreen = false
    /**
     * Being a HashSet, it keeps one entry for a listener added twice, and the notification order
     * is unspecified; listeners must not change the set while being notified, or the iteration
     * throws.
     */
    val fullScreenListeners: MutableSet<FullScreenListener> = HashSet()

    fun addFullScreenListener(fullScreenListener: FullScreenListener): Boolean {
        return fullScreenListeners.add(fullScreenListener)
    }

    fun enterFullScreen() {
        if (isFullScreen) return

        isFullScreen = true

        val layoutParams = targetView.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Assigning the params back makes the view lay itself out again; editing the object alone
        // does not.
        targetView.layoutParams = layoutParams

        for (fullScreenListener in fullScreenListeners) {
            fullScreenListener.onEnterFullScreen()
        }
    }

    fun exitFullScreen() {
        if (!isFullScreen) return

        isFullScreen = false

        val layoutParams = targetView.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Exiting always sets wrap-content height, not whatever size the view had before entering.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        targetView.layoutParams = layoutParams

        for (fullScreenListener in fullScreenListeners) {
            fullScreenListener.onExitFullScreen()
        }
    }
}
