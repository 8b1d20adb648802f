/*
 * Holds at most one OkHttp WebSocket at a time. open builds the request with the given headers on
 * a client that adds the backend interceptor, and the listener passes text frames to messages and
 * open, close and failure to lifecycle. The socket field marks the live socket, and drop clears it
 * only for the socket that reported, so a late callback from an older socket emits nothing. close
 * only asks OkHttp to close, and CLOSED comes later from the callback.
 */
package app.net.config.provider

import app.account.ApiClient
import app.net.config.stomp.LifecycleEvent
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Opens a WebSocket to uri with OkHttp and hands its text frames and its open/close/failure
 * events to the STOMP client. The request goes through ApiClient's backend setting.
 */
open class OkHttpConnectionProvider(
    private val uri: String,
    private val connectHttpHeaders: Map<String, String>?,
    okHttpClient: OkHttpClient
) {
    private val client = okHttpClient.newBuilder().addInterceptor(ApiClient.BackendInterceptor()).build()
    private val lifecycle = PublishSubject.create<LifecycleEvent>().toSerialized()
    private val messages = PublishSubject.create<String>().toSerialized()
    @Volatile private var socket: WebSocket? = null

    fun lifecycle(): Observable<LifecycleEvent> = lifecycle

    fun messages(): Observable<String> = messages

    fun isOpen(): Boolean = socket != null

    @Synchronized
    fun open() {
        // Does nothing while a socket is held, so calling it again does not open a second
        // connection.
        if (socket != null) return
        val request = Request.Builder().url(uri)
        connectHttpHeaders?.forEach { (k, v) -> request.addHeader(k, v) }
        socket = client.newWebSocket(request.build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                lifecycle.onNext(LifecycleEvent(LifecycleEvent.Type.OPENED))
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                messages.onNext(text)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answering the server's close finishes the handshake, so onClosed follows.
                webSocket.close(code, reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                if (drop(webSocket)) lifecycle.onNext(LifecycleEvent(LifecycleEvent.Type.CLOSED))
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // ERROR is followed by CLOSED, so whatever handles CLOSED, such as stopping
                // heartbeats, runs on failure too.
                if (drop(webSocket)) {
                    lifecycle.onNext(LifecycleEvent(LifecycleEvent.Type.ERROR, t))
                    lifecycle.onNext(LifecycleEvent(LifecycleEvent.Type.CLOSED))
                }
            }
        })
    }

    /** Sends one text frame; false when the socket is not open. */
    fun send(text: String): Boolean = socket?.send(text) ?: false

    /** Closes the socket; CLOSED follows once OkHttp reports it. */
    fun close() {
        socket?.close(1000, null)
    }

    @Synchronized
    private fun drop(webSocket: WebSocket): Boolean {
        // Compared by identity; only the current socket is cleared.
        if (socket !== webSocket) return false
        socket = null
        return true
    }
}
