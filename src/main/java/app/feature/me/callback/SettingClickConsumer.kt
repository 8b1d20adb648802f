/*
 * Opens the settings route on every accepted Unit, whatever view it was built with.
 */
package app.feature.me.callback

import android.view.View
import app.util.CommonUtils
import io.reactivex.functions.Consumer

class SettingClickConsumer(
    private val view: View
) : Consumer<Any> {
    override fun accept(it: Any) {
        it as Unit
        CommonUtils.navigateRoute("/router/setting", "path", "/router/setting")
    }
}
