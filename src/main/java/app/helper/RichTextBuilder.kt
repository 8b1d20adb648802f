/*
 * Callers chain an append call and then its modifiers. Each append first writes out the previous
 * segment, so color, bold, size, click and span calls style the segment appended last, never the
 * next one. Written segments build up in builder, which nothing clears. Many members are other
 * names that forward to the same field or method, so every name shares one pending state. Images
 * and spaces are written as placeholder characters covered by a span that replaces them.
 */
package app.helper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.ReplacementSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

/**
 * Builds a spanned text for a TextView segment by segment. The segment being written is pending:
 * its kind ([type]: 0 text, 1 image, 2 space), its content and its attributes are kept in fields
 * until the next segment starts ([flush] and every append), and [create] writes the whole text
 * into the TextView.
 */
class RichTextBuilder(private val textView: TextView?) {

    /**
     * Holds every flushed segment in order; flush only appends to it, and create hands this same
     * object to the TextView and the caller.
     */
    @JvmField val builder = SpannableStringBuilder()

    /** Kind of the pending segment: 0 text, 1 image, 2 space; -1 none. */
    @JvmField var type = -1
    @JvmField var text: CharSequence = ""
    @JvmField var bitmap: Bitmap? = null
    /**
     * Drawable resource used when bitmap is null; 0 means none, so an image segment with neither
     * writes nothing.
     */
    @JvmField var imageRes = 0
    /** ImageSpan alignment: 0 bottom, 1 baseline, 2 centre. */
    @JvmField var imageAlign = ImageSpan.ALIGN_BOTTOM
    @JvmField var spaceSize = 0

    /**
     * While color equals NO_COLOR, no ForegroundColorSpan is added, so a caller passing exactly
     * that value gets uncolored text.
     */
    @JvmField var color = NO_COLOR
    @JvmField var bold = false
    @JvmField var italic = false
    @JvmField var underline = false
    @JvmField var textSize = 0
    /** [textSize] is in dp when true, else in pixels. */
    @JvmField var textSizeIsDp = true
    /**
     * Every span of a text segment uses this flag; image and space spans always use
     * SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    @JvmField var flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    @JvmField var shader: Shader? = null
    @JvmField var shaderEnabled = false
    @JvmField var clickSpan: ClickableSpan? = null
    @JvmField var span: Any? = null
    /**
     * flush does not reset this, so once set it stays set for later create calls on this builder.
     */
    @JvmField var isClickable = false

    // Other names the callers give the pending segment's fields.
    var mode: Int get() = type; set(value) { type = value }
    /**
     * Every alias in this group writes type, so assigning any of them picks the branch flush
     * takes: 0 text, 1 image, 2 space; any other value writes nothing.
     */
    var spanType: Int get() = type; set(value) { type = value }
    var offset: Int get() = type; set(value) { type = value }
    var position: Int get() = type; set(value) { type = value }
    var align: Int get() = type; set(value) { type = value }
    var textGravity: Int get() = type; set(value) { type = value }
    var startIndex: Int get() = type; set(value) { type = value }
    var imageAlignment: Int get() = imageAlign; set(value) { imageAlign = value }
    var prefix: CharSequence get() = text; set(value) { text = value }
    var pendingText: CharSequence get() = text; set(value) { text = value }
    var separator: CharSequence get() = text; set(value) { text = value }
    var paragraphSeparator: CharSequence get() = text; set(value) { text = value }
    var image: Bitmap? get() = bitmap; set(value) { bitmap = value }
    var textColor: Int get() = color; set(value) { color = value }
    /**
     * Given its own JVM setter name so it does not share a name with the setForegroundColor
     * function below.
     */
    var foregroundColor: Int get() = color; @JvmName("setForegroundColorValue") set(value) { color = value }
    var isBold: Boolean get() = bold; @JvmName("setIsBold") set(value) { bold = value }
    var size: Int get() = textSize; set(value) { textSize = value }
    var fontSize: Int get() = textSize; set(value) { textSize = value }
    var fontSizeIsDp: Boolean get() = textSizeIsDp; set(value) { textSizeIsDp = value }
    var clickable: Boolean get() = isClickable; set(value) { isClickable = value }
    var spanFlag: Int get() = flag; set(value) { flag = value }
    /**
     * Assigning a shader also turns the gradient on, and assigning null turns it off; setShader
     * goes through here, and the shader span needs both parts.
     */
    var gradientForText: Shader? get() = shader; set(value) { shader = value; shaderEnabled = value != null }
    var glowTextEnable: Boolean get() = shaderEnabled; set(value) { shaderEnabled = value }

    /** Writes the pending segment into [builder] and clears it. */
    fun flush(): RichTextBuilder {
        when (type) {
            0 -> appendPendingText()
            1 -> appendPendingImage()
            // The placeholder is covered by a SpaceSpan of spaceSize pixels; a size of 0 or less
            // writes nothing.
            2 -> if (spaceSize > 0) {
                val start = builder.length
                builder.append("< >")
                builder.setSpan(SpaceSpan(spaceSize), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // Every segment field goes back to its default, so modifiers never carry over: after
        // append("a").bold().append("b") only "a" is bold.
        type = -1
        text = ""
        bitmap = null
        imageRes = 0
        imageAlign = ImageSpan.ALIGN_BOTTOM
        spaceSize = 0
        color = NO_COLOR
        bold = false
        italic = false
        underline = false
        textSize = 0
        textSizeIsDp = true
        flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        shader = null
        shaderEnabled = false
        clickSpan = null
        span = null
        return this
    }

    private fun appendPendingText() {
        // Empty text adds no characters and no spans, so any modifiers set on it are dropped.
        if (text.isEmpty()) return
        val start = builder.length
        builder.append(text)
        val end = builder.length
        if (color != NO_COLOR) builder.setSpan(ForegroundColorSpan(color), start, end, flag)
        // AbsoluteSizeSpan reads the size as dp while textSizeIsDp is true, so textSize(14) means
        // 14dp by default; 0 or less keeps the TextView's own size.
        if (textSize > 0) builder.setSpan(AbsoluteSizeSpan(textSize, textSizeIsDp), start, end, flag)
        if (bold && italic) builder.setSpan(StyleSpan(Typeface.BOLD_ITALIC), start, end, flag)
        else if (bold) builder.setSpan(StyleSpan(Typeface.BOLD), start, end, flag)
        else if (italic) builder.setSpan(StyleSpan(Typeface.ITALIC), start, end, flag)
        if (underline) builder.setSpan(UnderlineSpan(), start, end, flag)
        val s = shader
        if (shaderEnabled && s != null) builder.setSpan(ShaderSpan(s), start, end, flag)
        // The click span and the custom span cover the same range as the text and use the same
        // flag.
        clickSpan?.let { builder.setSpan(it, start, end, flag) }
        span?.let { builder.setSpan(it, start, end, flag) }
    }

    private fun appendPendingImage() {
        // ImageSpan needs a Context, so with no TextView the image is dropped.
        val context = textView?.context ?: return
        // A bitmap wins over imageRes; with neither, nothing is written.
        val imageSpan = bitmap?.let { ImageSpan(context, it, imageAlign) }
            ?: if (imageRes != 0) ImageSpan(context, imageRes, imageAlign) else return
        val start = builder.length
        builder.append("<img>")
        builder.setSpan(imageSpan, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Each of these names only calls flush: it writes the pending segment and clears its fields,
     * nothing more.
     */
    fun applyLast() = flush()
    fun commit() = flush()
    fun nextSpan() = flush()
    fun startSpan() = flush()
    fun start() = flush()
    fun applyPendingSpan() = flush()
    fun appendPending() = flush()
    fun applySpan() = flush()
    fun reset() = flush()
    fun addSpace() = flush()

    /** Ends the pending segment when [final] is true. */
    fun isFinal(final: Boolean) = if (final) flush() else this

    /** Starts a text segment. */
    fun append(text: CharSequence?): RichTextBuilder {
        // Writing the previous segment first keeps its modifiers off this text; null becomes empty
        // text, which then writes nothing.
        flush()
        type = 0
        this.text = text ?: ""
        return this
    }

    fun add(text: CharSequence?) = append(text)
    fun addText(text: CharSequence?) = append(text)
    fun appendText(text: CharSequence?) = append(text)
    fun setText(text: CharSequence?) = append(text)

    /** Sets the pending segment's text. */
    fun text(text: CharSequence?): RichTextBuilder {
        // Unlike append, this does not flush, so it replaces the pending content and keeps the
        // modifiers already set; a pending image or space becomes text.
        type = 0
        this.text = text ?: ""
        return this
    }

    /**
     * The line break is part of the same segment and gets the same styling; null gives just the
     * break.
     */
    fun appendLine(text: CharSequence?) = append("${text ?: ""}\n")
    fun appendLine() = append("\n")
    fun newLine() = appendLine()

    /** Starts an image segment; [align] is an ImageSpan alignment. */
    fun appendImage(bitmap: Bitmap?, align: Int): RichTextBuilder {
        flush()
        type = 1
        this.bitmap = bitmap
        imageAlign = align
        return this
    }

    fun appendImage(resId: Int, align: Int): RichTextBuilder {
        flush()
        type = 1
        imageRes = resId
        imageAlign = align
        return this
    }

    fun addImage(bitmap: Bitmap?, align: Int) = appendImage(bitmap, align)
    fun applyBitmapRequest(bitmap: Bitmap?, align: Int) = appendImage(bitmap, align)

    /** Starts a blank segment [size] pixels wide. */
    fun appendSpace(size: Int): RichTextBuilder {
        flush()
        type = 2
        spaceSize = size
        return this
    }

    fun setSpacing(size: Int) = appendSpace(size)

    fun color(color: Int) = apply { this.color = color }
    fun setColor(color: Int) = color(color)
    fun textColor(color: Int) = color(color)
    fun setForegroundColor(color: Int) = color(color)
    fun bold() = apply { bold = true }
    fun bold(bold: Boolean) = apply { this.bold = bold }
    fun setBold() = bold()
    fun setBold(bold: Boolean) = bold(bold)
    fun textSize(size: Int) = apply { textSize = size }
    fun setTextSize(size: Int) = textSize(size)
    fun setFontSize(size: Int, isDp: Boolean) = apply { textSize = size; textSizeIsDp = isDp }
    fun underLine(underline: Boolean) = apply { this.underline = underline }
    fun setUnderline() = underLine(true)
    fun flags(flag: Int) = apply { this.flag = flag }
    fun setShader(shader: Shader?) = apply { gradientForText = shader }
    fun setSpan(span: Any?) = apply { this.span = span }
    fun setImageAlign(type: Int) = apply { this.imageAlign = type }
    fun setImageSuffix(text: CharSequence) = apply { this.text = text }

    fun setClickSpan(span: ClickableSpan?) = apply { clickSpan = span }
    fun setClickableSpan(span: ClickableSpan?) = setClickSpan(span)

    /** Makes the pending segment clickable, drawn in [color], underlined when [underline]. */
    fun setClickSpan(color: Int, underline: Boolean, onClick: (View) -> Unit) =
        setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick(widget)
            // Replaces ClickableSpan's default link color and underline with the given ones.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = underline
            }
        })

    fun setClickable(color: Int, underline: Boolean, onClick: (View) -> Unit) = setClickSpan(color, underline, onClick)
    fun appendClickable(color: Int, underline: Boolean, onClick: (View) -> Unit) = setClickSpan(color, underline, onClick)
    fun setColorText(color: Int, underline: Boolean, onClick: (View) -> Unit) = setClickSpan(color, underline, onClick)
    fun wrapTextView(color: Int, underline: Boolean, onClick: (View) -> Unit) = setClickSpan(color, underline, onClick)

    /** Ends the pending segment and shows the text in the TextView. */
    fun create(): SpannableStringBuilder {
        val clickable = isClickable
        flush()
        textView?.let {
            // LinkMovementMethod routes taps to ClickableSpans. It is installed when isClickable
            // is set or any click span was written, and the transparent highlight hides the tap
            // background.
            if (clickable || builder.getSpans(0, builder.length, ClickableSpan::class.java).isNotEmpty()) {
                it.movementMethod = LinkMovementMethod.getInstance()
                it.highlightColor = android.graphics.Color.TRANSPARENT
            }
            it.text = builder
        }
        return builder
    }

    fun build() = create()
    fun apply() = create()

    /**
     * Sets the paint's shader, so the glyphs are filled by it, for example by a gradient, instead
     * of a flat color.
     */
    private class ShaderSpan(private val shader: Shader) : CharacterStyle() {
        override fun updateDrawState(tp: TextPaint) {
            tp.shader = shader
        }
    }

    /**
     * Reports width as its size and draws nothing, so the placeholder shows as a blank gap that
     * many pixels wide.
     */
    private class SpaceSpan(private val width: Int) : ReplacementSpan() {
        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?) = width
        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {}
    }

    companion object {
        private const val NO_COLOR = 0x01000000

        /**
         * A null TextView still builds the text, but image segments are dropped and create sets
         * nothing.
         */
        @JvmStatic
        fun with(textView: TextView?) = RichTextBuilder(textView)
    }
}
