package com.dramerex.android.widget.imagepicker.views.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dramerex.android.widget.imagepicker.widget.cropimage.CropImageView

/**
 * The bar of the crop screen; its complete view saves the crop.
 */
abstract class SingleCropControllerView(context: Context) : PickerBaseView(context) {
    abstract val completeView: View

    abstract fun attachCropImageView(cropImageView: CropImageView, params: ViewGroup.MarginLayoutParams)

    abstract fun applyTransparentStatusBar()

    fun cancel() {
        handleBack()
    }
}
