package com.dramerex.android.widget.imagepicker.views.base

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

/**
 * A picker view built from its own layout: the layout is inflated into the view and handed to
 * bindViews once, when the view is made.
 */
abstract class PickerBaseView(context: Context) : FrameLayout(context) {
    abstract val layoutId: Int

    abstract fun bindViews(view: View?)

    init {
        val view = LayoutInflater.from(context).inflate(layoutId, this, false)
        addView(view)
        bindViews(view)
    }

    fun dp(value: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics
    ).toInt()

    /** Back as the screen handles it. */
    open fun handleBack() {
        (context as? Activity)?.onBackPressed()
    }
}
