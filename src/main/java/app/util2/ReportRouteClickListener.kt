/*
 * Dialog button listener that navigates to the report route, whichever button or dialog fired it.
 */
package app.util2

import android.content.DialogInterface
import com.alibaba.android.arouter.launcher.ARouter

object ReportRouteClickListener : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        ARouter.getInstance().build("/router/report").navigation()
    }

}
