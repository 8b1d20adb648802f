/*
 * On each Unit event, calls submitSelection on the SelectActivity, but only while its multiSelect
 * flag is set. Otherwise the event does nothing.
 */
package app.become.servers.callback

import android.view.View
import com.dramerex.android.feature.become.servers.SelectActivity
import io.reactivex.functions.Consumer

class SelectRefreshConsumer(
    private val view: View,
    private val activity: SelectActivity
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        if (activity.multiSelect) {
            activity.submitSelection()
        }
    }
}
