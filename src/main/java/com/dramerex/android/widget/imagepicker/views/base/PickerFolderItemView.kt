/*
 * A folder-list row whose subclass fills its inflated layout from one ImageFolder on each
 * displayFolder call.
 */
package com.dramerex.android.widget.imagepicker.views.base

import android.content.Context
import app.ui.picker.bean.ImageFolder
import app.ui.picker.presenter.PickerPresenter

/**
 * One row of the folder list.
 */
abstract class PickerFolderItemView(context: Context) : PickerBaseView(context) {
    abstract fun displayFolder(folder: ImageFolder, presenter: PickerPresenter?)
}
