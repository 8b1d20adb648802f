/*
 * Holds the text, optional pattern, colours, styling flags and callbacks for one link, and
 * StyledLinkSpan reads it to colour its span and to route clicks and long presses. Setting the
 * text, through the constructor or setText, clears pattern. The copy constructor copies every
 * field, so the copy shares the callback and typeface references.
 */
package app.richtext.link

import android.graphics.Color
import android.graphics.Typeface
import java.util.regex.Pattern

class LinkConfig {
    var text: String? = null
    var pattern: Pattern? = null
    var url: String? = null
    /**
     * Zero means unset, and StyledLinkSpan then reads the link colour from the theme.
     */
    var textColor = 0
    /**
     * Zero means unset, and StyledLinkSpan then uses the theme colour, or the link colour when the
     * theme gives defaultHighlightColor.
     */
    var highlightTextColor = 0
    var tagText: String? = null
    var clickListener: ClickCallback? = null
    var longClickListener: LongClickCallback? = null

    /**
     * The opacity alpha value for highlighted spans.
     */
    var alpha = 0.2f

    /**
     * Whether the spans should be rendered underlined.
     */
    var underlined = true
    var bold = false

    /**
     * Typeface applied to the spans when set.
     */
    var typeface: Typeface? = null

    constructor(text: String) {
        this.text = text
        pattern = null
    }

    /**
     * Returns this, so calls can be chained.
     */
    fun setText(text: String): LinkConfig {
        this.text = text
        pattern = null
        return this
    }

    constructor(linkInfo: LinkConfig) {
        text = linkInfo.text
        pattern = linkInfo.pattern
        url = linkInfo.url
        tagText = linkInfo.tagText
        textColor = linkInfo.textColor
        highlightTextColor = linkInfo.highlightTextColor
        clickListener = linkInfo.clickListener
        longClickListener = linkInfo.longClickListener
        alpha = linkInfo.alpha
        underlined = linkInfo.underlined
        bold = linkInfo.bold
        typeface = linkInfo.typeface
    }

    fun interface ClickCallback {
        fun onClick(clickedText: String?)
    }

    fun interface LongClickCallback {
        fun onLongClick(clickedText: String?)
    }

    companion object {
        /**
         * Used as the colour when the theme lookup finds no value, and compared against theme
         * highlight colours.
         */
        val defaultHighlightColor = Color.parseColor("#33B5E5")
        val DEFAULT: LinkConfig? = null
    }
}
