/*
 * Action-sheet handler that opens the report route for any clicked item and ignores the position.
 */
package app.immediately.ui

import app.util.CommonUtils
import com.dramerex.android.widget.ActionSheetDialog

class ImmediatelyReportListener : ActionSheetDialog.ItemClickListener {
    override fun onItemClick(position: Int) {
        CommonUtils.navigateRoute("/router/report", "path", "/router/report")
    }
}
