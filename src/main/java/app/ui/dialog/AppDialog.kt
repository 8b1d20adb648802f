package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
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
        set(value) {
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

    fun getView(@IdRes id: Int): View = findViewById(id)

    /** Calls listener with the clicked view and this dialog for each of the given views. */
    fun setOnClickListener(listener: (View, AppDialog) -> Unit, @IdRes vararg ids: Int) {
        for (id in ids) {
            getView(id).setOnClickListener { listener(it, this) }
        }
    }

    fun setCancelButton(@IdRes id: Int) {
        getView(id).setOnClickListener { dismiss() }
    }
}
