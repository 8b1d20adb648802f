package com.dramerex.android.widget.imagepicker.views.base

import android.content.Context
import android.view.View
import app.ui.picker.bean.ImageFolder
import app.ui.picker.bean.ImageItem
import app.ui.picker.bean.config.PickerState
import java.util.ArrayList

/**
 * A bar of the grid screen (title bar or bottom bar). The screen wires the views it exposes:
 * preview, complete and folder-list toggle.
 */
abstract class PickerControllerView(context: Context) : PickerBaseView(context) {
    abstract val viewHeight: Int

    abstract fun setTitle(title: String?)

    abstract val canClickToIntentPreviewView: View?

    abstract val canClickToCompleteView: View?

    abstract val canClickToToggleFolderListView: View?

    abstract fun refreshCompleteViewState(selectedList: ArrayList<ImageItem>?, state: PickerState?)

    abstract fun onFolderListToggled(open: Boolean)

    abstract fun onFolderSelected(folder: ImageFolder?)
}
