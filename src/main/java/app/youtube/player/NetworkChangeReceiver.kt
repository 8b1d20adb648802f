/*
 * Turns each connectivity broadcast into a call to onConnected or onDisconnected, judged from the
 * active network at that moment; having no active network counts as disconnected.
 */
package app.youtube.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class NetworkChangeReceiver : BroadcastReceiver() {

    /**
     * The default no-ops make early broadcasts harmless, and repeated broadcasts fire again
     * without any change check.
     */
    var onConnected: () -> Unit = {}
    var onDisconnected: () -> Unit = {}

    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            onConnected()
        } else {
            onDisconnected()
        }
    }
}
