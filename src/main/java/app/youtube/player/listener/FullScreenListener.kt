package app.youtube.player.listener

/**
 * A listener to get notified when the view enters or exits fullscreen mode.
 */
interface FullScreenListener {

    /**
     * Called when the view enters fullscreen mode.
     */
    fun onEnterFullScreen()

    /**
     * Called when the view exits fullscreen mode.
     */
    fun onExitFullScreen()
}
