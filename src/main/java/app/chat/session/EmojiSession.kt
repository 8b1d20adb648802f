package app.chat.session

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.dramerex.android.entity.model.IMEmoji

/**
 * The built-in emoji sets of the chat. Each emoji travels in a message as its enText code
 * ("[smile]"), and is shown as its Unicode character drawn into a drawable.
 */
object EmojiSession {

    private fun set(vararg pairs: Pair<String, String>): List<IMEmoji> =
        pairs.map { (code, glyph) -> IMEmoji(text = glyph, enText = "[$code]") }

    val EMOJI: List<IMEmoji> = set(
        "smile" to "\uD83D\uDE0A", "laugh" to "\uD83D\uDE02", "wink" to "\uD83D\uDE09", "love" to "\uD83D\uDE0D",
        "cool" to "\uD83D\uDE0E", "think" to "\uD83E\uDD14", "cry" to "\uD83D\uDE22", "angry" to "\uD83D\uDE20",
        "surprise" to "\uD83D\uDE2E", "sleep" to "\uD83D\uDE34", "kiss" to "\uD83D\uDE18", "shy" to "\u263A\uFE0F",
        "thumbsup" to "\uD83D\uDC4D", "clap" to "\uD83D\uDC4F", "ok" to "\uD83D\uDC4C", "heart" to "\u2764\uFE0F",
        "fire" to "\uD83D\uDD25", "gift" to "\uD83C\uDF81", "game" to "\uD83C\uDFAE", "party" to "\uD83C\uDF89"
    )

    val EMOJI_MEW: List<IMEmoji> = set(
        "mew_smile" to "\uD83D\uDE3A", "mew_laugh" to "\uD83D\uDE39", "mew_love" to "\uD83D\uDE3B", "mew_smirk" to "\uD83D\uDE3C",
        "mew_kiss" to "\uD83D\uDE3D", "mew_scream" to "\uD83D\uDE40", "mew_cry" to "\uD83D\uDE3F", "mew_pout" to "\uD83D\uDE3E",
        "mew_paw" to "\uD83D\uDC3E", "mew_cat" to "\uD83D\uDC31"
    )

    private val byCode: Map<String, IMEmoji> by lazy { (EMOJI + EMOJI_MEW).associateBy { it.enText ?: "" } }

    /** The emoji of a code, or null when the code is not one of the sets. */
    fun find(code: String?): IMEmoji? = if (code == null) null else byCode[code]

    /** A drawable showing the emoji of the code; null for an unknown code. */
    fun drawableFor(context: Context, code: String?, sizePx: Int = 0): Drawable? {
        val emoji = find(code) ?: return null
        val size = if (sizePx > 0) sizePx else (24 * context.resources.displayMetrics.density).toInt()
        return GlyphDrawable(emoji.text ?: "", size).apply { setBounds(0, 0, size, size) }
    }

    private class GlyphDrawable(private val glyph: String, private val size: Int) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = size * 0.8f
            textAlign = Paint.Align.CENTER
        }

        override fun draw(canvas: Canvas) {
            val b = bounds
            val y = b.exactCenterY() - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(glyph, b.exactCenterX(), y, paint)
        }

        override fun getIntrinsicWidth(): Int = size
        override fun getIntrinsicHeight(): Int = size
        override fun setAlpha(alpha: Int) { paint.alpha = alpha }
        override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
