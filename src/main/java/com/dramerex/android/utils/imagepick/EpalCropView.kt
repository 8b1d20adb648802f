/*
 * Gives a single-image crop controller its layout, buttons and status-bar style. bindViews wires
 * back to cancel, exposes the save button through completeView and wires reset to the crop image
 * view that attachCropImageView stored.
 */
package com.dramerex.android.utils.imagepick

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.model.user.AppUtils
import com.dramerex.android.R
import com.dramerex.android.widget.imagepicker.views.base.SingleCropControllerView
import com.dramerex.android.widget.imagepicker.widget.cropimage.CropImageView

class EpalCropView(context: Context) : SingleCropControllerView(context) {
    lateinit var completeBtn: LinearLayout
    lateinit var backBtn: LinearLayout

    override val completeView: View
        get() = completeBtn

    override val layoutId: Int
        get() = R.layout.layout_epal_crop

    /**
     * view must be non-null, or the !! throws. The reset listener reads cropImageView only when
     * tapped, so attachCropImageView must have run first or the lateinit access throws.
     */
    override fun bindViews(view: View?) {
        backBtn = view!!.findViewById<LinearLayout>(R.id.cropBack)
        backBtn.setOnClickListener { cancel() }
        completeBtn = view.findViewById<LinearLayout>(R.id.cropSave)
        view.findViewById<LinearLayout>(R.id.cropReset).setOnClickListener {
            cropImageView.reset()
        }
    }

    lateinit var cropImageView: CropImageView

    /**
     * Only the reference is kept; params are ignored, so this controller does not reposition the
     * crop view.
     */
    override fun attachCropImageView(
        cropImageView: CropImageView,
        params: ViewGroup.MarginLayoutParams
    ) {
        this.cropImageView = cropImageView
    }

    /**
     * Casts context to Activity, so this view must be built with an Activity context.
     */
    override fun applyTransparentStatusBar() {
        //StatusBar
        AppUtils.setStatusBarStyle(context as Activity, context.getColor(R.color.transparent), true, true)
    }
}
