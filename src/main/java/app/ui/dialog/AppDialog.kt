package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.dramerex.android.R

/**
 * A dialog shown from a plain layout. create() inflates the layout; the size, corners and
 * background set afterwards apply to the window at once.
 */
open class AppDialog(context: Context, @LayoutRes private val layoutRes: Int) :
    Dialog(context, R.style.LDialog) {

    val mContext: Context
        get() = context

    var width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    private var backgroundColor: Int = 0xFFFFFFFF.toInt()

    /** The share of the screen width the dialog takes, e.g. 0.8. */
    var widthRatio: Double = 0.0
        @JvmName("applyWidthRatio") set(value) {
            field = value
            width = (context.resources.displayMetrics.widthPixels * value).toInt()
            applySize()
        }

    var cornerRadiusDp: Int = 0
        set(value) {
            field = value
            applyBackground()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutRes)
        applyBackground()
    }

    fun setGravity(gravity: Int) {
        window?.setGravity(gravity)
    }

    fun setBackgroundColorRes(colorRes: Int) {
        backgroundColor = context.getColor(colorRes)
        applyBackground()
    }

    private fun applyBackground() {
        val drawable = GradientDrawable()
        drawable.setColor(backgroundColor)
        drawable.cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, cornerRadiusDp.toFloat(), context.resources.displayMetrics
        )
        window?.setBackgroundDrawable(drawable)
    }

    /** Writes width and height to the window. */
    fun applySize() {
        val attributes = window?.attributes ?: return
        attributes.width = width
        attributes.height = height
        window?.attributes = attributes
    }

    fun <T : View> getView(@IdRes id: Int): T = findViewById(id)

    fun <T : View> findView(@IdRes id: Int): T = findViewById(id)

    /** Calls listener with the clicked view and this dialog for each of the given views. */
    fun setOnClickListener(listener: (View, AppDialog) -> Unit, @IdRes vararg ids: Int) {
        for (id in ids) {
            getView<View>(id).setOnClickListener { listener(it, this) }
        }
    }

    fun setCancelButton(@IdRes id: Int) {
        getView<View>(id).setOnClickListener { dismiss() }
    }

    /** A click on one of the dialog's views. */
    fun interface Listener {
        fun onMessageAction(view: View, dialog: AppDialog)
    }

    /** Builder-style forms of the setters above, each returning this. */
    fun setClickListeners(listener: Listener, @IdRes vararg ids: Int): AppDialog {
        setOnClickListener({ view, dialog -> listener.onMessageAction(view, dialog) }, *ids)
        return this
    }

    fun setWidthRatio(ratio: Double): AppDialog {
        widthRatio = ratio
        return this
    }

    fun setCornerRadius(dp: Int): AppDialog {
        cornerRadiusDp = dp
        return this
    }

    fun setBackgroundColor(colorRes: Int): AppDialog {
        setBackgroundColorRes(colorRes)
        return this
    }

    fun setBackgroundRes(colorRes: Int): AppDialog = setBackgroundColor(colorRes)

    fun setDismissOnClick(@IdRes id: Int): AppDialog {
        setCancelButton(id)
        return this
    }

    fun setCloseButton(@IdRes id: Int): AppDialog = setDismissOnClick(id)

    fun setAnimations(animationRes: Int): AppDialog {
        window?.setWindowAnimations(animationRes)
        return this
    }

    /** Writes the dialog's size and background to its window. */
    fun setupWindow(): AppDialog {
        applySize()
        applyBackground()
        return this
    }

    /**
     * Keeps left and right dp clear of the screen's sides and moves the window top (or bottom) dp
     * away from the edge its gravity puts it at.
     */
    fun setWindowPadding(left: Int, right: Int, top: Int, bottom: Int): AppDialog {
        val metrics = context.resources.displayMetrics
        width = metrics.widthPixels - ((left + right) * metrics.density).toInt()
        val attributes = window?.attributes
        if (attributes != null) {
            attributes.y = (maxOf(top, bottom) * metrics.density).toInt()
            window?.attributes = attributes
        }
        applySize()
        return this
    }

    /** Full width at the bottom of the screen, sliding in from below. */
    fun showAtBottom(): AppDialog {
        setGravity(Gravity.BOTTOM)
        setAnimations(R.style.dialog_translate)
        return setWidthRatio(1.0)
    }

    companion object {
        /** A filled background with the given corner radii (px): top-left, top-right, bottom-right, bottom-left. */
        @JvmStatic
        fun createBackground(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int, color: Int): GradientDrawable {
            val drawable = GradientDrawable()
            drawable.setColor(color)
            drawable.cornerRadii = floatArrayOf(
                topLeft.toFloat(), topLeft.toFloat(), topRight.toFloat(), topRight.toFloat(),
                bottomRight.toFloat(), bottomRight.toFloat(), bottomLeft.toFloat(), bottomLeft.toFloat()
            )
            return drawable
        }
    }
}
