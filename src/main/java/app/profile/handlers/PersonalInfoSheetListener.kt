/*
 * Action-sheet click listener that opens the personal info route, ignoring which item position was
 * tapped.
 */
package app.profile.handlers

import app.util.CommonUtils
import com.dramerex.android.widget.ActionSheetDialog

class PersonalInfoSheetListener : ActionSheetDialog.ItemClickListener{
    override fun onItemClick(position: Int) {
        CommonUtils.navigateRoute("/router/personalInfo", "path", "/router/personalInfo")
    }
}
