/*
 * Inflates dialog_actionsheet into a DialogActionsheetBinding and serves as the inflater function
 * for ActionSheetDialog's lazy binding. It first checks the four views the dialog uses. If any is
 * missing, it throws NullPointerException naming the first missing id, checked in the order
 * cancel, items, scroll view, title. instance is one shared object, as the class holds no state.
 */
package com.dramerex.android.widget

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogActionsheetBinding

class ActionSheetDialogInflater: (LayoutInflater) -> DialogActionsheetBinding {
  companion object {
    val instance = ActionSheetDialogInflater()
  }

  override fun invoke(inflater: LayoutInflater): DialogActionsheetBinding {
    // Inflated without a parent, so no container layout params are applied to the root.
    val view = inflater.inflate(R.layout.dialog_actionsheet, null, false)
    val textCancel = view.findViewById<TextView>(R.id.dialog_btn_cancel)
    val linearlayoutItems = view.findViewById<LinearLayout>(R.id.dialog_items)
    val scrollView = view.findViewById<ScrollView>(R.id.dialog_scrollView)
    val textTitle = view.findViewById<TextView>(R.id.dialog_title)
    return if (textCancel != null && linearlayoutItems != null && scrollView != null && textTitle != null) {
      // bind requires the layout root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      DialogActionsheetBinding.bind(view)
    }
    else {
      // getResourceName turns the first missing id into its resource name for the message.
      throw NullPointerException("Missing required view with ID: "
          .plus(view.resources.getResourceName(if (textCancel == null) R.id.dialog_btn_cancel
        else if (linearlayoutItems == null) R.id.dialog_items
        else if (scrollView == null) R.id.dialog_scrollView
        else R.id.dialog_title)))
    }

  }
}
