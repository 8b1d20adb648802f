/*
 * Extends BottomSheetDialog so the sheet opens fully expanded and returns to collapsed on dismiss.
 * setContentView takes the BottomSheetBehavior from the content view's parent, installs a
 * BottomSheetDismissCallback and adds a dismiss listener; show then expands the sheet. With
 * transparent set, the window gets a transparent status bar and no dimming.
 */
package com.dramerex.android.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.helper.applyTransparentStatusBar
import app.ui.filter.BottomSheetDismissCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 自定义的底部弹出Dialog，采用传递自定义主题的方式
 *
 */
class BottomDialog(context: Context, theme: Int, transparent: Boolean) :
    BottomSheetDialog(context, theme) {

    /**
     * Stays null until setContentView(View) runs; calling show before that leaves the sheet state
     * unchanged.
     */
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    init {
        // Keeps the soft keyboard hidden on open and resizes the window when the keyboard appears.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        if (transparent) {
            applyTransparentStatusBar(window!!)
            window?.setDimAmount(0f)
        }
    }


    override fun setContentView(view: View) {
        super.setContentView(view)
        // 注意，需要获取到拥有behavior属性的view而不是view本身
        // 否则会找Behavior获取不到状态。
        val parent = view.parent as ViewGroup
        // Both casts require the parent to sit in a CoordinatorLayout and carry a
        // BottomSheetBehavior, or they throw ClassCastException.
        val layoutParams = parent.layoutParams as CoordinatorLayout.LayoutParams
        bottomSheetBehavior = layoutParams.behavior as BottomSheetBehavior<*>?

        bottomSheetBehavior?.setBottomSheetCallback(BottomSheetDismissCallback(this))
        // Dialog关闭时调用
        setOnDismissListener {
            // setOnDismissListener keeps a single listener, so a caller's later
            // setOnDismissListener replaces this reset.
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }


    /**
     * Dialog 开启时调用
     */
    override fun show() {
        super.show()
        // Runs after super.show, so the sheet is expanded once the dialog is on screen.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }


}
