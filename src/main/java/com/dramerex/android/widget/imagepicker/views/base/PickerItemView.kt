package com.dramerex.android.widget.imagepicker.views.base

import android.content.Context
import android.view.View

/**
 * One cell of the grid; the check box view toggles the item's selection.
 */
abstract class PickerItemView(context: Context) : PickerBaseView(context) {
    abstract val checkBoxView: View?
}
