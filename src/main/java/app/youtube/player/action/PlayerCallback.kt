package app.youtube.player.action

/**
 * Supplies the id of the video PlayerCallbackAction loads into the player.
 */
interface PlayerCallback {
    val videoId: String
}
