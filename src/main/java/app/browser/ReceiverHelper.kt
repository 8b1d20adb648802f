package app.browser

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Registers one receiver for the screen going off and the user coming back, and hands each
 * broadcast to listener. register and destroy pair up; destroy without register does nothing.
 */
class ReceiverHelper(private val context: Context) {

    interface Listener {
        fun onScreenOff()
        fun onUserPresent()
    }

    var listener: Listener? = null
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_SCREEN_OFF -> listener?.onScreenOff()
                Intent.ACTION_USER_PRESENT -> listener?.onUserPresent()
            }
        }
    }

    fun register() {
        if (registered) return
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        context.registerReceiver(receiver, filter)
        registered = true
    }

    fun destroy() {
        if (!registered) return
        context.unregisterReceiver(receiver)
        registered = false
        listener = null
    }
}
