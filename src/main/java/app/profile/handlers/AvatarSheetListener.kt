/*
 * Action-sheet click listener that opens the avatar route, whichever item position was tapped.
 */
package app.profile.handlers

import app.util.CommonUtils
import com.dramerex.android.widget.ActionSheetDialog

class AvatarSheetListener : ActionSheetDialog.ItemClickListener{
    override fun onItemClick(position: Int) {
        CommonUtils.navigateRoute("/router/avatar", "path", "/router/avatar")
    }
}
