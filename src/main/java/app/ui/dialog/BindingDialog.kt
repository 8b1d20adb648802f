/*
 * Base dialog that inflates a ViewBinding as its content and offers chainable setters for size,
 * position, corners, background and animation. Size and background are kept in fields and written
 * to the window by applySize and applyBackground. The size and corner setters call these at once,
 * and onCreate applies them again after inflating. Before that, onCreate fills a width or height
 * still left at 0 with 80% of the screen width or wrap-content. Child views are found by id and
 * cached, so the id-based setters need the content set by create() or show() first.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.viewbinding.ViewBinding
import app.util2.dpToPxInt
import com.dramerex.android.R

open class BindingDialog<VB : ViewBinding>(
        context: Context,
        private val bindingInflater: (LayoutInflater) -> VB,
        themeResId: Int = R.style.LDialog)
    : Dialog(context, themeResId) {

    /**
     * 0 means unset; onCreate then substitutes 80% of the screen width.
     */
    private var width: Int = 0
    /**
     * 0 means unset and becomes WRAP_CONTENT in onCreate; changing it later takes effect only on
     * the next applySize.
     */
    var height: Int = 0

    /**
     * Used on all four corners, but only while every per-corner radius is 0.
     */
    private var cornerRadius: Int = context.dpToPxInt(5f)

    /**
     * Per-corner radii in px; if any one is nonzero, applyBackground uses these four and ignores
     * cornerRadius.
     */
    private var topLeftRadius: Int = 0
    private var topRightRadius: Int = 0
    private var bottomLeftRadius: Int = 0
    private var bottomRightRadius: Int = 0

    /**
     * ARGB int with every bit set, which is opaque white.
     */
    private var backgroundColor: Int = -0x1

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
        private set

    private val viewCache = SparseArray<View>()

    private fun createBackground(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int, color: Int): GradientDrawable {
        // GradientDrawable takes an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left, so each value appears twice.
        val radii = floatArrayOf(topLeft.toFloat(), topLeft.toFloat(), topRight.toFloat(), topRight.toFloat(), bottomRight.toFloat(), bottomRight.toFloat(), bottomLeft.toFloat(), bottomLeft.toFloat())

        val drawable = GradientDrawable()
        drawable.setColor(color)
        drawable.cornerRadii = radii

        return drawable
    }

    fun <T : View> findView(@IdRes id: Int): T {
        var view = viewCache.get(id)
        if (view == null) {
            view = this.findViewById<T>(id)
            this.viewCache.put(id, view)
        }

        // The cast is unchecked, so a wrong type for the id fails only where the caller uses the
        // result.
        return view as T
    }

    fun setAnimations(animationRes: Int): BindingDialog<VB> {
        window?.setWindowAnimations(animationRes)

        return this
    }

    open fun applyBackground(): BindingDialog<VB> {
        // Any nonzero per-corner radius selects the per-corner set; otherwise cornerRadius rounds
        // every corner.
        if (this.topLeftRadius != 0 || this.topRightRadius != 0 || this.bottomRightRadius != 0 || this.bottomLeftRadius != 0) {
            window?.setBackgroundDrawable(this.createBackground(this.topLeftRadius, this.topRightRadius, this.bottomRightRadius, this.bottomLeftRadius, this.backgroundColor))
        } else {
            window?.setBackgroundDrawable(this.createBackground(this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.backgroundColor))
        }

        return this
    }

    fun setBackgroundColor(color: Int): BindingDialog<VB> {
        // color is resolved as a color resource id, so a raw ARGB value passed here fails the
        // lookup.
        this.backgroundColor = this.context.resources.getColor(color)
        this.applyBackground()

        return this
    }

    /**
     * Same as setBackgroundColor, which already treats its argument as a resource id.
     */
    fun setBackgroundColorRes(colorRes: Int): BindingDialog<VB> = setBackgroundColor(colorRes)

    fun setCloseView(@IdRes id: Int): BindingDialog<VB> = setDismissOnClick(id)

    /** Writes the dialog's size and background to its window. */
    fun setupWindow(): BindingDialog<VB> {
        applySize()
        applyBackground()

        return this
    }

    /** Keeps the content the given dp away from the window's edges. */
    fun setMargins(left: Int, top: Int, right: Int, bottom: Int): BindingDialog<VB> {
        // Applied as padding on the window's decor view, and not stored, so onCreate does not
        // reapply it.
        window?.decorView?.setPadding(context.dpToPxInt(left.toFloat()), context.dpToPxInt(top.toFloat()),
                context.dpToPxInt(right.toFloat()), context.dpToPxInt(bottom.toFloat()))

        return this
    }

    fun setCornerRadius(radius: Int): BindingDialog<VB> {
        this.cornerRadius = this.context.dpToPxInt(radius.toFloat())
        this.applyBackground()

        return this
    }

    fun showAtBottom(): BindingDialog<VB> {
        // The nonzero width set below survives onCreate, because onCreate replaces only a width of
        // 0.
        this.setGravity(Gravity.BOTTOM)
                .setAnimations(R.style.dialog_translate)
                .setWidthRatio(1.0)

        return this
    }

    fun setDismissOnClick(@IdRes id: Int): BindingDialog<VB> {
        // findView needs the content view, so this must run after create() or show().
        this.findView<View>(id).setOnClickListener { this.dismiss() }

        return this
    }

    fun showAtCenter(): BindingDialog<VB> {
        this.setGravity(Gravity.CENTER)
                .setAnimations(R.style.dialog_alpha)

        return this
    }

    fun setCornerRadii(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int): BindingDialog<VB> {
        topLeftRadius = this.context.dpToPxInt(topLeft.toFloat())
        topRightRadius = this.context.dpToPxInt(topRight.toFloat())
        bottomRightRadius = this.context.dpToPxInt(bottomRight.toFloat())
        bottomLeftRadius = this.context.dpToPxInt(bottomLeft.toFloat())

        this.applyBackground()

        return this
    }

    fun setViewVisibility(@IdRes id: Int, visible: Boolean): BindingDialog<VB> {
        this.findView<View>(id).visibility = if (visible) View.VISIBLE else View.GONE

        return this
    }

    fun setGravity(gravity: Int): BindingDialog<VB> {
        window?.setGravity(gravity)

        return this
    }

    fun setImage(@IdRes id: Int, @DrawableRes drawableRes: Int): BindingDialog<VB> {
        this.findView<ImageView>(id).setImageResource(drawableRes)

        return this
    }

    /**
     * Runs on the first show(); background and size keep what was set before then, while the
     * default animation set here replaces any set on the window earlier.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is created here, before setContentView, so updateBinding and the findView
        // setters work only from this point on.
        binding = bindingInflater.invoke(layoutInflater)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)

        // Reapplied here so that corner and color settings made before the first show reach the
        // window.
        applyBackground()

        // By default 80% of the screen width, e.g. 1080 px gives 864 px.
        if (width == 0) width = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
        if (height == 0) height = ViewGroup.LayoutParams.WRAP_CONTENT
        applySize()

        window?.setWindowAnimations(R.style.dialog_alpha)
    }

    /** Runs block on the binding; the binding exists once create() or show() has run. */
    fun updateBinding(block: VB.() -> Unit): BindingDialog<VB> {
        binding.block()

        return this
    }

    fun setText(@IdRes id: Int, value: CharSequence): BindingDialog<VB> {
        this.findView<TextView>(id).text = value

        return this
    }

    open fun applySize(): BindingDialog<VB> {
        // The attributes are written back in full below, because changing the copy alone does not
        // update the window.
        val attributes = window?.attributes

        attributes?.width = width
        attributes?.height = height

        window?.attributes = attributes

        return this
    }

    fun setWidthRatio(ratio: Double): BindingDialog<VB> {
        // For example, ratio 1.0 on a 1080 px wide screen gives 1080 px.
        width = (context.resources.displayMetrics.widthPixels * ratio).toInt()
        applySize()

        return this
    }

    override fun show() {
        // Skips super.show() while already showing.
        if (!isShowing) {
            super.show()
        }
    }
}
