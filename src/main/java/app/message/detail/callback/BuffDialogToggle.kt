/*
 * Click consumer for the quantity popup. It dismisses the popup when it is showing, and otherwise
 * shows it as a drop-down on the dialog's sendBuffNum view.
 */
package app.message.detail.callback

import android.view.View
import app.ui.dialog.AppDialog
import app.ui.filter.GiftNumPopup
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.dramerex.android.R
import io.reactivex.functions.Consumer

class BuffDialogToggle constructor(
    private val anchorView: View,
    private val popupWindow: GiftNumPopup,
    private val buffDialog: AppDialog
) : Consumer<Unit?> {
    override fun accept(t: Unit?) {
        // The anchor is looked up again on each click.
        val bindView = buffDialog.getView<View>(R.id.sendBuffNum)
        // The negative 190dp offset lifts the popup above the anchor.
        val yOffset = -SmartUtil.dp2px(190f)
        if (popupWindow.popup.isShowing) {
            popupWindow.popup.dismiss()
        } else {
            popupWindow.popup.showAsDropDown(bindView, 0, yOffset.toInt())
        }
    }
}
