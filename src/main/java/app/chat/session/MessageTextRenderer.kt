package app.chat.session

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView

/**
 * Shows message text with its emoji codes ("[smile]") drawn as emojis.
 */
object MessageTextRenderer {

    private val CODE = Regex("\\[[a-z_]+]")

    /**
     * Sets text on view; scale sizes the emojis relative to the view's text size (2 gives emojis
     * about 1.3 times the text size).
     */
    fun render(context: Context, view: TextView, text: String?, scale: Int) {
        view.text = spannable(context, text ?: "", (view.textSize * scale / 1.5f).toInt())
    }

    /** The same rendering for the user's own outgoing bubbles. */
    fun bindOutText(context: Context, view: TextView, text: String?, scale: Int) {
        render(context, view, text, scale)
    }

    fun spannable(context: Context, text: String, sizePx: Int): CharSequence {
        val matches = CODE.findAll(text).toList()
        if (matches.isEmpty()) return text
        val span = SpannableString(text)
        matches.forEach { m ->
            val drawable = EmojiSession.drawableFor(context, m.value, sizePx) ?: return@forEach
            span.setSpan(ImageSpan(drawable), m.range.first, m.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }
}
