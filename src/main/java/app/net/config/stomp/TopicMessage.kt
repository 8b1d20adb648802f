package app.net.config.stomp

/** A MESSAGE frame delivered to a topic subscription: its headers and its body text. */
class TopicMessage(val headers: List<StompHeader>, val data: String) {
    fun findHeader(key: String): String? = headers.firstOrNull { it.key == key }?.value
}
