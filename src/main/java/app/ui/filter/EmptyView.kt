/*
 * Builds an empty-state view with an image, a message, an optional subtitle and an optional
 * button. Every setter changes the inflated binding and returns this same instance, so calls can
 * be chained in any order. The image, message, subtitle and button keep their layout visibility
 * until a setter shows them. The short-named methods only forward to the longer ones.
 */
package app.ui.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.util.CommonUtils
import app.util2.ClickErrorLogger
import app.util2.dpToPx
import com.dramerex.android.R
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.functions.Consumer

class EmptyView(context: Context) {

    /**
     * Inflated without a parent, so root only appears on screen once it is added to some
     * container.
     */
    val viewBind: LayoutEmptyBinding
            = LayoutEmptyBinding.inflate(LayoutInflater.from(context))

    /**
     * When isAllPage is true the message text is set to white; when false, the text keeps whatever
     * color the layout gives it.
     */
    fun setImageAndText(@DrawableRes imageRes: Int, @StringRes stringRes: Int, isAllPage: Boolean): EmptyView {
        viewBind.ivEmpty.setImageResource(imageRes)
        CommonUtils.setTextFromResource(viewBind.root, stringRes, viewBind.tvEmpty)

        if (isAllPage)
            viewBind.tvEmpty.setTextColor(viewBind.root.context.getColor(R.color.white))

        viewBind.ivEmpty.visibility = View.VISIBLE
        viewBind.tvEmpty.visibility = View.VISIBLE

        return this
    }

    fun setImageAndMessage(@DrawableRes imageRes: Int, message: String): EmptyView {
        viewBind.ivEmpty.setImageResource(imageRes)
        viewBind.tvEmpty.text = message
        viewBind.ivEmpty.visibility = View.VISIBLE
        viewBind.tvEmpty.visibility = View.VISIBLE

        return this
    }

    /**
     * llContent's layout params are cast to RelativeLayout.LayoutParams, so its parent must be a
     * RelativeLayout or the cast throws. CENTER_VERTICAL is removed first so that the top margin
     * decides the position. The dp value is converted to pixels and truncated, so for example 20.6
     * px becomes 20.
     */
    fun setTopMargin(dp: Int): EmptyView {
        val marginLayoutParam = viewBind.llContent.layoutParams as RelativeLayout.LayoutParams

        marginLayoutParam.removeRule(RelativeLayout.CENTER_VERTICAL)
        marginLayoutParam.topMargin = viewBind.root.context.dpToPx(dp).toInt()

        return this
    }

    /**
     * Shows the button, sets its text and subscribes to its clicks. Each click runs action, a null
     * action does nothing, and stream errors go to ClickErrorLogger.
     */
    fun setButton(@StringRes stringRes: Int, action: (() -> Unit)?): EmptyView {
        viewBind.btnEmptyMessage.visibility = View.VISIBLE
        CommonUtils.setTextFromResource(viewBind.root, stringRes, viewBind.btnEmptyMessage)
        listOf(viewBind.btnEmptyMessage).forEach { it.clicks().subscribe(ClickAction(it, action), ClickErrorLogger) }
        return this
    }

    fun setSubtitle(@StringRes stringRes: Int): EmptyView {
        viewBind.tvSubtitle.visibility = View.VISIBLE
        CommonUtils.setTextFromResource(viewBind.root, stringRes, viewBind.tvSubtitle)
        return this
    }

    /**
     * A blank or whitespace-only message leaves the subtitle as it was.
     */
    fun setSubtitle(emptyMessage: String): EmptyView {
        if(emptyMessage.isNotBlank()) {
            viewBind.tvSubtitle.visibility = View.VISIBLE
            viewBind.tvSubtitle.text = emptyMessage
        }
        return this
    }

    /** The names some callers use for setImageAndText, setSubtitle, setButton and setTopMargin. */
    fun setEmptyView(@DrawableRes imageRes: Int, @StringRes stringRes: Int, isAllPage: Boolean = false): EmptyView =
        setImageAndText(imageRes, stringRes, isAllPage)

    fun setMessage(message: String): EmptyView = setSubtitle(message)

    fun setMessage(@StringRes stringRes: Int): EmptyView = setSubtitle(stringRes)

    fun setBtn(@StringRes stringRes: Int, action: (() -> Unit)?): EmptyView = setButton(stringRes, action)

    fun setMarginTop(dp: Int): EmptyView = setTopMargin(dp)

    /**
     * Calls action for each click it receives; the view it holds is never read.
     */
    private class ClickAction(
            private val view: View,
            private val action: (() -> Unit)?
    ) : Consumer<Unit> {

        override fun accept(unit: Unit?) {
            action?.invoke()
        }

    }

}
