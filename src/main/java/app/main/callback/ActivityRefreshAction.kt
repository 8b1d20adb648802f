/*
 * Callback that ignores its three arguments and re-registers the main activity's ringer receiver
 * each time it is invoked.
 */
package app.main.callback

import android.view.View
import com.dramerex.android.feature.main.MainActivity

class ActivityRefreshAction (val activity:MainActivity): Function3<Boolean, String, View?, Unit> {
    override fun invoke(p1: Boolean, p2: String, p3: View?) {
        MainActivity.registerRingerReceiver(activity)
    }
}
