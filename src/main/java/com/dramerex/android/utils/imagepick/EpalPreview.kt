/*
 * Changes a WXPreviewControllerView when PickerConfig.multiSelect is set. After the base loads the
 * preview, the mTvNext button, bottom bar and preview strip are hidden. After each page change,
 * mTvNext is hidden again. Back then finishes the host Activity instead of using the base back
 * handling.
 */
package com.dramerex.android.utils.imagepick

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import app.imagepicker.ui.PickerConfig
import app.ui.picker.bean.ImageItem
import app.ui.picker.bean.config.ControllerConfig
import app.ui.picker.bean.config.PickerState
import app.ui.picker.bean.config.SelectConfig
import com.dramerex.android.R
import com.dramerex.android.widget.imagepicker.views.wx.WXPreviewControllerView
import java.util.ArrayList

class EpalPreview(context: Context) : WXPreviewControllerView(context) {

    override fun onPreviewLoaded(
        controllerConfig: ControllerConfig?, pickerState: PickerState?,
        selectConfig: SelectConfig?, selectedItems: ArrayList<ImageItem>?
    ) {
        super.onPreviewLoaded(controllerConfig, pickerState, selectConfig, selectedItems)
        // Runs after super, so it overrides whatever visibility the base call just set.
        if (PickerConfig.multiSelect) {
            findViewById<TextView>(R.id.mTvNext).setVisibility(View.GONE)
            bottomBarLayout.setVisibility(View.GONE)
            previewRecyclerView.setVisibility(View.GONE)
        }
    }

    override fun onPageChanged(position: Int, item: ImageItem?, index: Int) {
        super.onPageChanged(position, item, index)
        if (PickerConfig.multiSelect) {
            // Hidden again on every page change because the base page update runs first.
            findViewById<TextView>(R.id.mTvNext).setVisibility(View.GONE)
        }
    }


    /**
     * In multi-select mode with a non-Activity context, back does nothing.
     */
    override fun handleBack() {
        if (PickerConfig.multiSelect) {
            if (context is Activity) {
                (context as Activity).finish()
            }
        } else super.handleBack()

    }
}
