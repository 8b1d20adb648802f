/*
 * A link span that takes its colours from its LinkConfig, or from the theme's link builder style
 * when a config colour is zero. It draws the underline, bold, typeface and pressed highlight as
 * the config sets them. A click goes to the config's click listener first, and then the base class
 * schedules the reset of the pressed flag.
 */
package app.richtext.link

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import com.dramerex.android.R

internal class StyledLinkSpan(context: Context, val config: LinkConfig) : LinkSpan() {
    val highlightColor: Int
    val linkColor: Int
    /**
     * Finds the style that R.attr.linkBuilderStyle points to in the current theme and reads one
     * colour from it, with defaultHighlightColor as the fallback. The TypedArray is recycled
     * before the method returns.
     */
    private fun resolveColor(context: Context, index: Int): Int {
        val styleAttr = R.attr.linkBuilderStyle
        val styleAttrs = R.styleable.LinkBuilder
        // the style is looked up through the theme attribute first
        val value = TypedValue()
        context.theme.resolveAttribute(styleAttr, value, true)
        val a = context.obtainStyledAttributes(value.resourceId, styleAttrs)
        val color = a.getColor(index, LinkConfig.defaultHighlightColor)
        a.recycle()
        return color
    }

    override fun onClick(tv: View) {
        if (null != config.text && null != config.clickListener) {
            config.clickListener!!.onClick(config.text)
        }
        super.onClick(tv)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = config.underlined
        ds.isFakeBoldText = config.bold
        ds.color = if (pressed) highlightColor else linkColor
        // The pressed background is the link colour with its alpha scaled by config.alpha, e.g. an
        // opaque 255 with 0.2 gives 51. When not pressed, 0 leaves the background transparent.
        val bgColor = if (pressed) {
            val mulA = config.alpha
            val color = linkColor
            val a = Color.alpha(color).toFloat()
            Color.argb(
                Math.round(a * mulA),
                Color.red(color),
                Color.green(color),
                Color.blue(color)
            )
        } else {
            0
        }
        ds.bgColor = bgColor
        if (config.typeface != null) ds.typeface = config.typeface
    }

    companion object {}

    init {
        // A textColor of zero means unset, so the theme colour is used.
        linkColor =
            if (config.textColor == 0) resolveColor(
                context,
                R.styleable.LinkBuilder_defaultLinkColor
            ) else config.textColor
        highlightColor = if (config.highlightTextColor == 0) {
            val sColor =
                resolveColor(context, R.styleable.LinkBuilder_defaultTextColorOfHighlightedLink)
            // a theme colour equal to the default highlight falls back to the link colour
            if (sColor == LinkConfig.defaultHighlightColor) {
                linkColor
            } else sColor
        } else {
            config.highlightTextColor
        }
    }
}
