package app.net.config.stomp

/** One header line of a STOMP frame. */
class StompHeader(val key: String, val value: String?) {
    override fun toString() = "$key:$value"
}
