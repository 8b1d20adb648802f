package app.net.config.stomp

/**
 * A change of the STOMP connection: the socket opened, the server answered CONNECTED, the socket
 * closed or failed, or the server's heartbeats stopped coming.
 */
class LifecycleEvent(val type: Type, val exception: Throwable? = null, val message: String? = null) {
    enum class Type { OPENED, CONNECTED, CLOSED, ERROR, FAILED_SERVER_HEARTBEAT }

    override fun toString() = "LifecycleEvent($type${exception?.let { ", $it" } ?: ""})"
}
