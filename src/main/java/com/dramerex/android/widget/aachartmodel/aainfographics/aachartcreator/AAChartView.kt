/*
 * Renders AAOptions on a Canvas entirely inside onDraw. Each pass derives the category count, a
 * rounded value range and the plot rectangle from the current options and view size. It then draws
 * grid, axes, labels, series and the tooltip in that order, so later layers cover earlier ones.
 * Options arrive through aa_drawChartWithChartOptions, directly or from a model, which clears the
 * touched category and requests a redraw. onTouchEvent maps a finger's x to a category using the
 * plot edges stored by the last draw, then redraws with it highlighted and reports it.
 */
package com.dramerex.android.widget.aachartmodel.aainfographics.aachartcreator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dramerex.android.widget.aachartmodel.aainfographics.aaoptionsmodel.AAStyle
import com.dramerex.android.widget.aachartmodel.aainfographics.aatools.AAGradientColor
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * The project's chart view: draws the options' series as lines or columns on a Canvas, with axes,
 * grid lines, category and value labels, and a tooltip at the touched category. The first drawing
 * counts as the chart's load and is reported to the callback once.
 */
class AAChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface AAChartViewCallBack {
        fun chartViewDidFinishLoad(aaChartView: AAChartView)
        fun chartViewMoveOverEventMessage(aaChartView: AAChartView, messageModel: AAMoveOverEventMessageModel)
    }

    private var chartCallBack: AAChartViewCallBack? = null
    private var options: AAOptions? = null
    /**
     * Set on the first options call, so the load callback is posted once per view rather than once
     * per chart.
     */
    private var loaded = false
    /**
     * -1 means no tooltip; the value stays after the finger lifts and is cleared only by new
     * options.
     */
    private var touchedIndex = -1
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Plot edges written by onDraw and read by onTouchEvent. Both stay 0 until the first draw, so
     * touches before it fall through.
     */
    private var plotLeft = 0f
    private var plotRight = 0f

    fun setCallBack(callBack: AAChartViewCallBack?) {
        this.chartCallBack = callBack
    }

    fun aa_drawChartWithChartModel(chartModel: AAChartModel) {
        aa_drawChartWithChartOptions(chartModel.aa_toAAOptions())
    }

    fun aa_drawChartWithChartOptions(chartOptions: AAOptions) {
        options = chartOptions
        touchedIndex = -1
        invalidate()
        if (!loaded) {
            loaded = true
            // Posted, so it runs after this call returns. The callback is read when the post runs,
            // so one set just after this call still receives it.
            post { chartCallBack?.chartViewDidFinishLoad(this) }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An exact height is kept; otherwise 200 dp is requested, capped by an AT_MOST bound. The
        // width takes whatever size the spec offers.
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(heightMeasureSpec)
        } else {
            resolveSize((200 * density).toInt(), heightMeasureSpec)
        }
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    /**
     * Null, empty or unparseable colour strings return fallback instead of throwing.
     */
    private fun parseColor(color: String?, fallback: Int): Int =
        try { if (color.isNullOrEmpty()) fallback else Color.parseColor(color) } catch (e: IllegalArgumentException) { fallback }

    /**
     * Numbers pass through and strings lose their commas, so "1,250" gives 1250.0. An empty string
     * or any other type gives null, which the chart treats as a gap.
     */
    private fun valueOf(v: Any?): Double? = when (v) {
        is Number -> v.toDouble()
        is String -> v.replace(",", "").toDoubleOrNull()
        else -> null
    }

    /**
     * The shared textPaint carries over between text blocks, so each block calls this first. Size
     * is the style's size or 10, times density.
     */
    private fun applyStyle(style: AAStyle?, fallbackColor: Int) {
        textPaint.color = parseColor(style?.color, fallbackColor)
        textPaint.textSize = (style?.fontSize ?: 10f) * density
        textPaint.typeface = if (style?.fontWeight == AAChartFontWeightType.Bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /** "{value:.,.2f}": ',' groups thousands, ".Nf" gives N decimals; without a format, decimals only when allowed. */
    private fun formatValue(value: Double, format: String?, allowDecimals: Boolean): String {
        // Format "{value:,.1f}" on 1234.56 gives "1,234.6". With no format and decimals allowed,
        // 2.5 gives "2.50" and 3.0 gives "3". Locale.US fixes the separators whatever the device
        // locale.
        val decimals = format?.let { Regex("\\.(\\d+)f").find(it)?.groupValues?.get(1)?.toInt() }
            ?: if (allowDecimals && value != floor(value)) 2 else 0
        val grouping = format?.contains(",") == true
        val pattern = (if (grouping) "#,##0" else "0") + if (decimals > 0) "." + "0".repeat(decimals) else ""
        return DecimalFormat(pattern, DecimalFormatSymbols(Locale.US)).format(value)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val opts = options ?: return
        val xAxis = opts.xAxis
        val yAxis = opts.yAxis
        canvas.drawColor(parseColor(opts.backgroundColor, Color.TRANSPARENT))
        val series = opts.series
        // Count is the longer of the category list and the longest series, so extra data and extra
        // categories both get a band.
        val count = max(xAxis?.categories?.size ?: 0, series.maxOfOrNull { it.data?.size ?: 0 } ?: 0)
        if (count == 0) return

        // Value range: stacked columns add up per category.
        val stacked = opts.stacking != AAChartStackingType.False && opts.chartType == AAChartType.Column
        // Gives values[series][category], with null for missing or unparseable points; it is
        // reused for columns, lines, data labels and the tooltip.
        val values = series.map { s -> (0 until count).map { i -> valueOf(s.data?.getOrNull(i)) } }
        // Stacked mode ranges over per-category sums with gaps counted as 0; otherwise it ranges
        // over every single value.
        val all = if (stacked) (0 until count).map { i -> values.sumOf { it[i] ?: 0.0 } } else values.flatten().filterNotNull()
        // Zero is always kept inside the range, so columns grow from a baseline.
        var minV = min(0.0, all.minOrNull() ?: 0.0)
        var maxV = max(0.0, all.maxOrNull() ?: 0.0)
        // All-equal data, such as all zeros, gets a span of 1 so the step and yOf never work on a
        // zero span.
        if (maxV == minV) maxV = minV + 1
        // Aims for about four intervals and rounds the step up to 1, 2, 2.5, 5 or 10 times a power
        // of ten. For values 0 to 37: rawStep 9.25, magnitude 1, step 10.
        val rawStep = (maxV - minV) / 4
        val magnitude = 10.0.pow(floor(log10(rawStep)))
        var step = listOf(1.0, 2.0, 2.5, 5.0, 10.0).map { it * magnitude }.first { it >= rawStep }
        if (yAxis?.allowDecimals == false && step < 1) step = 1.0
        // Extends both ends to whole steps, so 0 to 37 becomes 0 to 40 with labels 0, 10, 20, 30
        // and 40.
        minV = floor(minV / step) * step
        maxV = ceil(maxV / step) * step

        val yStyle = yAxis?.labels?.style
        applyStyle(yStyle, Color.GRAY)
        // The half-step slack absorbs floating-point drift from repeated addition, so the top
        // label is not lost.
        val yLabels = generateSequence(minV) { it + step }.takeWhile { it <= maxV + step / 2 }.toList()
        val yVisible = yAxis?.visible != false && yAxis?.labels?.enabled != false
        // The widest formatted label sets the left margin; yLabels is never empty because minV
        // never exceeds maxV.
        val labelWidth = if (yVisible) yLabels.maxOf { textPaint.measureText(formatValue(it, yAxis?.labels?.format, yAxis?.allowDecimals != false)) } else 0f
        val pad = 8 * density
        plotLeft = paddingLeft + pad + labelWidth + if (yVisible) pad / 2 else 0f
        plotRight = width - paddingRight - pad
        val top = paddingTop + pad
        applyStyle(xAxis?.labels?.style, Color.GRAY)
        val xLabelsShown = xAxis?.visible != false && xAxis?.labels?.enabled != false
        // Room for one line of category text is reserved below the plot only when those labels
        // show.
        val bottom = height - paddingBottom - pad - if (xLabelsShown) textPaint.textSize + pad / 2 else 0f
        // A view too small for the margins draws only the background.
        if (plotRight <= plotLeft || bottom <= top) return
        // Maps minV to the plot bottom and maxV to its top.
        fun yOf(v: Double) = (bottom - (v - minV) / (maxV - minV) * (bottom - top)).toFloat()
        val band = (plotRight - plotLeft) / count
        // Each category owns an equal band, and its point sits at the band centre. With 4
        // categories over 400 px from plotLeft 0, category 1 is at 150.
        fun xOf(i: Int) = plotLeft + band * (i + 0.5f)

        // Grid lines and value labels.
        paint.style = Paint.Style.STROKE
        paint.shader = null
        paint.color = parseColor(yAxis?.gridLineColor, Color.LTGRAY)
        paint.strokeWidth = (yAxis?.gridLineWidth ?: 1f) * density
        applyStyle(yStyle, Color.GRAY)
        textPaint.textAlign = Paint.Align.RIGHT
        for (v in yLabels) {
            val y = yOf(v)
            if (paint.strokeWidth > 0) canvas.drawLine(plotLeft, y, plotRight, y, paint)
            // Right-aligned just left of the plot; a third of the text size moves the baseline
            // down so the text sits about centred on the grid line.
            if (yVisible) canvas.drawText(formatValue(v, yAxis?.labels?.format, yAxis?.allowDecimals != false), plotLeft - pad / 2, y + textPaint.textSize / 3, textPaint)
        }
        // Axis lines.
        if (xAxis?.visible != false) {
            paint.color = parseColor(xAxis?.lineColor, Color.GRAY)
            paint.strokeWidth = (xAxis?.lineWidth ?: 1f) * density
            canvas.drawLine(plotLeft, bottom, plotRight, bottom, paint)
        }
        // Unlike the x axis line, the y axis line is drawn only with an explicit width above 0.
        if (yAxis?.visible != false && (yAxis?.lineWidth ?: 0f) > 0f) {
            paint.color = parseColor(yAxis?.lineColor, Color.GRAY)
            paint.strokeWidth = (yAxis?.lineWidth ?: 1f) * density
            canvas.drawLine(plotLeft, top, plotLeft, bottom, paint)
        }
        // Category labels.
        if (xLabelsShown) {
            applyStyle(xAxis?.labels?.style, Color.GRAY)
            textPaint.textAlign = Paint.Align.CENTER
            xAxis?.categories?.forEachIndexed { i, c -> if (i < count) canvas.drawText(c, xOf(i), height - paddingBottom - pad, textPaint) }
        }

        // Series.
        val stackBase = DoubleArray(count)
        series.forEachIndexed { si, s ->
            val color = s.color
            // A gradient supplies its start colour as the solid fallback; series without a colour
            // cycle through DEFAULT_COLORS by index.
            val solid = when (color) {
                is String -> parseColor(color, Color.BLUE)
                is AAGradientColor -> parseColor(color.startColor, Color.BLUE)
                else -> DEFAULT_COLORS[si % DEFAULT_COLORS.size]
            }
            val shader = (color as? AAGradientColor)?.let {
                // The gradient spans the whole plot height rather than each column, so columns of
                // different heights show different parts of it.
                LinearGradient(0f, top, 0f, bottom, parseColor(it.startColor, solid), parseColor(it.endColor, solid), Shader.TileMode.CLAMP)
            }
            if (opts.chartType == AAChartType.Column) {
                paint.style = Paint.Style.FILL
                paint.shader = shader
                paint.color = solid
                // Grouped columns share 60% of the band. With band 100 and two series, each column
                // is 30 wide: series 0 starts 30 left of centre and series 1 at the centre.
                val columns = if (stacked) 1 else series.size
                val w = band * 0.6f / columns
                values[si].forEachIndexed { i, v ->
                    if (v == null) return@forEachIndexed
                    val base = if (stacked) stackBase[i] else 0.0
                    val left = xOf(i) - band * 0.3f + (if (stacked) 0 else si) * w
                    canvas.drawRect(left, yOf(base + v), left + w, yOf(base), paint)
                    // Updated after drawing and before the data labels read it, so a stacked label
                    // sits on top of its own segment.
                    if (stacked) stackBase[i] += v
                }
            } else {
                val path = Path()
                // A null value ends the current segment, so the next point starts a new subpath
                // instead of bridging the gap.
                var open = false
                values[si].forEachIndexed { i, v ->
                    if (v == null) { open = false; return@forEachIndexed }
                    if (open) path.lineTo(xOf(i), yOf(v)) else path.moveTo(xOf(i), yOf(v))
                    open = true
                }
                paint.style = Paint.Style.STROKE
                paint.strokeJoin = Paint.Join.ROUND
                paint.strokeCap = Paint.Cap.ROUND
                paint.strokeWidth = (s.lineWidth ?: 2f) * density
                // The shadow is drawn first, without the shader, with alpha from opacity times
                // 255, widened and shifted down, so the line covers it. Alpha and width are then
                // reset for the main pass.
                s.shadow?.let { sh ->
                    paint.shader = null
                    paint.color = parseColor(sh.color, solid)
                    paint.alpha = ((sh.opacity ?: 0.2f) * 255).toInt()
                    paint.strokeWidth = ((s.lineWidth ?: 2f) + (sh.width ?: 0f)) * density
                    canvas.save()
                    canvas.translate(0f, (sh.offsetY ?: 0f) * density)
                    canvas.drawPath(path, paint)
                    canvas.restore()
                    paint.alpha = 255
                    paint.strokeWidth = (s.lineWidth ?: 2f) * density
                }
                paint.shader = shader
                paint.color = solid
                canvas.drawPath(path, paint)
                paint.style = Paint.Style.FILL
                values[si].forEachIndexed { i, v ->
                    val hover = s.marker?.states?.hover?.radius
                    // The hover radius applies only at the touched category; otherwise the series
                    // marker radius is used, then the chart default.
                    val r = if (i == touchedIndex && hover != null) hover else s.marker?.radius ?: opts.markerRadius
                    if (v != null && r > 0f) canvas.drawCircle(xOf(i), yOf(v), r * density, paint)
                }
            }
            // Cleared so the gradient does not carry into the next series or the tooltip.
            paint.shader = null
            if (opts.dataLabelsEnabled) {
                applyStyle(null, Color.GRAY)
                textPaint.textAlign = Paint.Align.CENTER
                values[si].forEachIndexed { i, v -> if (v != null) canvas.drawText(formatValue(v, null, true), xOf(i), yOf(if (stacked) stackBase[i] else v) - pad / 2, textPaint) }
            }
        }

        // Tooltip at the touched category.
        val tooltip = opts.tooltip
        // The box is pinned to the plot top and centred on the touched band, clamped so it starts
        // at or right of the view's left edge and ends at its right edge.
        if (touchedIndex in 0 until count && tooltip?.enabled != false) {
            applyStyle(tooltip?.style, Color.BLACK)
            textPaint.textAlign = Paint.Align.LEFT
            val lines = mutableListOf<String>()
            // The first line is the category, then one "name: value" line per series that has a
            // value there; valueDecimals becomes a grouped fixed-decimal format.
            xAxis?.categories?.getOrNull(touchedIndex)?.let { lines.add(it) }
            series.forEachIndexed { si, s ->
                values[si][touchedIndex]?.let { v ->
                    val decimals = tooltip?.valueDecimals
                    lines.add((s.name?.let { "$it: " } ?: "") + formatValue(v, decimals?.let { "{value:,.${it}f}" }, true))
                }
            }
            val lineHeight = textPaint.textSize * 1.3f
            val boxW = (lines.maxOfOrNull { textPaint.measureText(it) } ?: 0f) + pad * 2
            val boxH = lineHeight * lines.size + pad
            val x = min(max(xOf(touchedIndex) - boxW / 2, 0f), width - boxW)
            paint.style = Paint.Style.FILL
            paint.color = parseColor(tooltip?.backgroundColor, Color.WHITE)
            canvas.drawRect(x, top, x + boxW, top + boxH, paint)
            if ((tooltip?.borderWidth ?: 1f) > 0f) {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = (tooltip?.borderWidth ?: 1f) * density
                paint.color = Color.GRAY
                canvas.drawRect(x, top, x + boxW, top + boxH, paint)
            }
            // The baseline of line i sits 0.3 line heights above the bottom of its slot.
            lines.forEachIndexed { i, l -> canvas.drawText(l, x + pad, top + pad / 2 + lineHeight * (i + 1) - lineHeight * 0.3f, textPaint) }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val opts = options ?: return super.onTouchEvent(event)
        // Recomputed the same way as in onDraw, so the touched index matches the drawn bands.
        val count = max(opts.xAxis?.categories?.size ?: 0, opts.series.maxOfOrNull { it.data?.size ?: 0 } ?: 0)
        if (count == 0 || plotRight <= plotLeft) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Truncates the offset into whole bands and clamps, so touches in the margins pick
                // the first or last category.
                val index = ((event.x - plotLeft) / ((plotRight - plotLeft) / count)).toInt().coerceIn(0, count - 1)
                // The redraw and callback happen only when the category changes, not on every
                // move.
                if (index != touchedIndex) {
                    touchedIndex = index
                    invalidate()
                    chartCallBack?.chartViewMoveOverEventMessage(this, AAMoveOverEventMessageModel().also {
                        it.name = opts.series.firstOrNull()?.name
                        it.index = index
                        it.category = opts.xAxis?.categories?.getOrNull(index)
                        it.x = index.toFloat()
                        // Only the first series' name and value are reported.
                        it.y = valueOf(opts.series.firstOrNull()?.data?.getOrNull(index))?.toFloat()
                    })
                }
                // Stops a scrolling parent from taking the gesture while the finger slides along
                // the chart; only down and move events are consumed here.
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private companion object {
        /**
         * Colours for series without their own, reused in order when there are more series than
         * entries.
         */
        val DEFAULT_COLORS = intArrayOf(0xFF7041E6.toInt(), 0xFF1FB995.toInt(), 0xFFFF8A00.toInt(), 0xFF2F80ED.toInt())
    }
}
