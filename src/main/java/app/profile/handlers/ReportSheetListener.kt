package app.profile.handlers

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.widget.ActionSheetDialog

/**
 * Action-sheet click listener that opens the report route through ARouter, whatever item position
 * was tapped.
 */
class ReportSheetListener : ActionSheetDialog.ItemClickListener{
    override fun onItemClick(position: Int) {
        ARouter.getInstance().build("/router/report").navigation()
    }
}
