/*
 * A dialog button listener that ignores which dialog or button fired it and opens the report
 * route.
 */
package app.feature.me.callback

import android.content.DialogInterface
import app.util.CommonUtils

object ReportDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        CommonUtils.navigateRoute("/router/report", "path", "/router/report")
    }
}
