/*
 * Runs a STOMP session over the provider's socket. connect wires the provider's lifecycle and text
 * streams, opens the socket, and sends CONNECT once OPENED arrives. Incoming text is parsed into
 * frames: CONNECTED starts heartbeats and sets the connected flag, and each MESSAGE goes to one
 * shared stream that every topic filters by its own subscription id. The connected flag holds back
 * SUBSCRIBE until CONNECTED has arrived, and CLOSED or disconnect clears it again. Provider events
 * are passed on to lifecycle, and this class adds CONNECTED, ERROR and FAILED_SERVER_HEARTBEAT.
 */
package app.net.config

import app.net.config.provider.OkHttpConnectionProvider
import app.net.config.stomp.LifecycleEvent
import app.net.config.stomp.StompHeader
import app.net.config.stomp.TopicMessage
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * STOMP 1.2 over a WebSocket: CONNECT with the caller's headers, SUBSCRIBE/UNSUBSCRIBE per topic
 * stream, MESSAGE frames routed to their subscription, and heart-beats both ways.
 */
class StompClient(private val connectionProvider: OkHttpConnectionProvider) {

    /** Wished heart-beat intervals in ms, sent in CONNECT; 0 turns that direction off. */
    class Heartbeat(var clientInterval: Int = 0, var serverInterval: Int = 0)

    /**
     * Read when CONNECT is sent and again when CONNECTED arrives, so set it before connect.
     */
    val heartbeat = Heartbeat()

    private val lifecycleSubject = PublishSubject.create<LifecycleEvent>().toSerialized()
    val lifecycle: Observable<LifecycleEvent> = lifecycleSubject

    private val messages = PublishSubject.create<TopicMessage>().toSerialized()
    /**
     * Starts false and turns true only on a CONNECTED frame; stopHeartbeats sets it back to false.
     */
    private val connected = BehaviorSubject.createDefault(false)
    /**
     * Kept so reconnect can send the same headers again.
     */
    private var connectHeaders: List<StompHeader> = emptyList()
    private var wiring = CompositeDisposable()
    private var heartbeats: Disposable? = null
    @Volatile private var lastReceived = 0L

    fun connect(headers: List<StompHeader>?) {
        connectHeaders = headers ?: emptyList()
        // The old subscriptions are dropped first, so calling connect twice does not handle each
        // event twice.
        wiring.dispose()
        wiring = CompositeDisposable()
        wiring.add(connectionProvider.lifecycle().subscribe { event ->
            when (event.type) {
                // CONNECT is sent before OPENED is passed on to lifecycle subscribers.
                LifecycleEvent.Type.OPENED -> sendConnect()
                LifecycleEvent.Type.CLOSED -> stopHeartbeats()
                else -> Unit
            }
            lifecycleSubject.onNext(event)
        })
        wiring.add(connectionProvider.messages().subscribe { onText(it) })
        connectionProvider.open()
    }

    fun disconnect() {
        // DISCONNECT is only sent while connected; otherwise the socket is just closed.
        if (connected.value == true) connectionProvider.send(frame("DISCONNECT", emptyList(), ""))
        stopHeartbeats()
        connectionProvider.close()
    }

    fun reconnect() {
        disconnect()
        // Waits one second on an io thread, then connects again with the saved headers.
        Observable.timer(1, TimeUnit.SECONDS, Schedulers.io()).subscribe { connect(connectHeaders) }
    }

    /** Subscribes to destination once connected; cancelling the stream unsubscribes it. */
    fun topic(destination: String): Flowable<TopicMessage> {
        // The id is chosen once per call and links SUBSCRIBE, the incoming MESSAGE frames and
        // UNSUBSCRIBE.
        val id = UUID.randomUUID().toString()
        // Emits at once if already connected; take(1) makes SUBSCRIBE go out once.
        return connected.filter { it }.take(1)
            .flatMap {
                connectionProvider.send(frame("SUBSCRIBE", listOf(StompHeader("id", id),
                    StompHeader("destination", destination), StompHeader("ack", "auto")), ""))
                messages.filter { it.findHeader("subscription") == id }
            }
            .doOnDispose {
                if (connected.value == true) connectionProvider.send(frame("UNSUBSCRIBE", listOf(StompHeader("id", id)), ""))
            }
            .toFlowable(BackpressureStrategy.BUFFER)
    }

    private fun sendConnect() {
        val headers = ArrayList<StompHeader>()
        headers.add(StompHeader("accept-version", "1.1,1.2"))
        headers.add(StompHeader("heart-beat", "${heartbeat.clientInterval},${heartbeat.serverInterval}"))
        headers.addAll(connectHeaders)
        connectionProvider.send(frame("CONNECT", headers, ""))
    }

    private fun onText(text: String) {
        // Any text, including a heart-beat newline, counts as life from the server.
        lastReceived = System.currentTimeMillis()
        if (text.isBlank()) return // a heart-beat
        val bodyStart = text.indexOf("\n\n")
        val head = (if (bodyStart < 0) text else text.substring(0, bodyStart)).trimStart('\n', '\r').split("\n")
        val body = if (bodyStart < 0) "" else text.substring(bodyStart + 2).substringBefore('\u0000')
        val headers = head.drop(1).mapNotNull { line ->
            val colon = line.indexOf(':')
            // Splits at the first raw colon, because colons inside keys and values arrive escaped
            // as \c; lines with no colon are skipped.
            if (colon < 0) null else StompHeader(unescape(line.substring(0, colon)), unescape(line.substring(colon + 1).trimEnd('\r')))
        }
        when (head[0].trim()) {
            "CONNECTED" -> {
                startHeartbeats(headers.firstOrNull { it.key == "heart-beat" }?.value)
                // Must come after startHeartbeats, which calls stopHeartbeats and sets connected
                // back to false.
                connected.onNext(true)
                lifecycleSubject.onNext(LifecycleEvent(LifecycleEvent.Type.CONNECTED))
            }
            "MESSAGE" -> messages.onNext(TopicMessage(headers, body))
            "ERROR" -> lifecycleSubject.onNext(LifecycleEvent(LifecycleEvent.Type.ERROR,
                null, headers.firstOrNull { it.key == "message" }?.value ?: body))
        }
    }

    /** Negotiates as STOMP says: each side beats at the larger of what it offers and the other wants. */
    private fun startHeartbeats(serverHeader: String?) {
        stopHeartbeats()
        // "sx,sy" from the server; a missing or non-numeric part becomes 0, which turns that
        // direction off.
        val parts = serverHeader?.split(",")?.map { it.trim().toLongOrNull() ?: 0L } ?: listOf(0L, 0L)
        val sx = parts.getOrElse(0) { 0L }
        val sy = parts.getOrElse(1) { 0L }
        val beats = CompositeDisposable()
        // Example: client 10000 and server "5000,20000": a newline is sent every 20000 ms.
        if (heartbeat.clientInterval > 0 && sy > 0) {
            val every = maxOf(heartbeat.clientInterval.toLong(), sy)
            beats.add(Observable.interval(every, every, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribe { connectionProvider.send("\n") })
        }
        if (heartbeat.serverInterval > 0 && sx > 0) {
            val every = maxOf(heartbeat.serverInterval.toLong(), sx)
            // Reset here so the first check does not count time from before CONNECTED.
            lastReceived = System.currentTimeMillis()
            beats.add(Observable.interval(every, every, TimeUnit.MILLISECONDS, Schedulers.io()).subscribe {
                // With serverInterval 10000 and sx 5000, the check runs every 10000 ms and fires
                // after more than 20000 ms of silence; the reset then spaces out repeated events,
                // and the socket stays open.
                if (System.currentTimeMillis() - lastReceived > every * 2) {
                    lifecycleSubject.onNext(LifecycleEvent(LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT))
                    lastReceived = System.currentTimeMillis()
                }
            })
        }
        heartbeats = beats
    }

    private fun stopHeartbeats() {
        connected.onNext(false)
        heartbeats?.dispose()
        heartbeats = null
    }

    private fun frame(command: String, headers: List<StompHeader>, body: String): String {
        val sb = StringBuilder(command).append('\n')
        // A null value is written as empty.
        for (h in headers) sb.append(escape(h.key)).append(':').append(escape(h.value ?: "")).append('\n')
        return sb.append('\n').append(body).append('\u0000').toString()
    }

    /**
     * Backslash comes first so the backslashes added by later replacements are not doubled; "a:b"
     * becomes "a\cb".
     */
    private fun escape(s: String) = s.replace("\\", "\\\\").replace("\n", "\\n").replace(":", "\\c").replace("\r", "\\r")

    /**
     * Only \r, \n, \c and \\ are decoded; any other backslash sequence stays as it is.
     */
    private fun unescape(s: String) = Regex("""\\([rnc\\])""").replace(s) { when (it.groupValues[1]) { "r" -> "\r"; "n" -> "\n"; "c" -> ":"; else -> "\\" } }
}
