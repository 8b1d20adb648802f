package com.dramerex.android.widget.imagepicker.views.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.ui.picker.bean.ImageItem
import app.ui.picker.bean.config.ControllerConfig
import app.ui.picker.bean.config.PickerState
import app.ui.picker.bean.config.SelectConfig
import java.util.ArrayList

/**
 * The bars laid over the preview pager. The pager asks it for each page's view, and tells it when
 * the preview is ready, when the page changes and when a page is tapped.
 */
abstract class PreviewControllerView(context: Context) : PickerBaseView(context) {
    abstract val completeView: View?

    /** The view of one page: the item's image, fitted to the screen. */
    open fun getItemView(fragment: Fragment?, item: ImageItem?, controllerConfig: ControllerConfig?): View {
        val imageView = ImageView(context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.setOnClickListener { onSingleTap() }
        controllerConfig?.presenter?.loadImage(imageView, item, 0, false)
        return imageView
    }

    abstract fun onPreviewLoaded(
        controllerConfig: ControllerConfig?, pickerState: PickerState?,
        selectConfig: SelectConfig?, selectedItems: ArrayList<ImageItem>?
    )

    abstract fun onPageChanged(position: Int, item: ImageItem?, total: Int)

    abstract fun onSingleTap()
}
