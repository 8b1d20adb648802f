/*
 * Draws a ring indicator. Each onDraw paints the full track and then a gradient arc whose sweep is
 * progress divided by max. The colour and max setters only store their value and invalidate.
 * animateProgress moves `progress` from its current value to the target and redraws on every
 * frame.
 */
package com.dramerex.android.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * The store's points ring: a grey circular track with an arc from the top, clockwise, over
 * progress / max of the circle, drawn in a start-to-end colour gradient and animated by
 * [animateProgress].
 */
class CircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * The track colour is fixed; only the arc's gradient colours have setters.
     */
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#E2E1F3") }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var colorStart = Color.parseColor("#DB42E6")
    private var colorEnd = Color.parseColor("#7041E6")
    /**
     * Defaults to 100, so by default progress reads as a percentage.
     */
    private var max = 100f
    private var progress = 0f
    private var animator: ValueAnimator? = null

    fun setProgressBarColorStart(color: Int) {
        colorStart = color
        invalidate()
    }

    fun setProgressBarColorEnd(color: Int) {
        colorEnd = color
        invalidate()
    }

    fun setProgressMax(max: Float) {
        this.max = max
        invalidate()
    }

    fun animateProgress(progress: Number, duration: Long) {
        // The running animation is cancelled first so two animators do not both write `progress`.
        // The new one starts from the current, possibly mid-animation, value, so the arc does not
        // jump.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(this.progress, progress.toFloat()).apply {
            this.duration = duration
            addUpdateListener {
                // The value is a Float because the animator was created with ofFloat.
                this@CircularProgressBar.progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The stroke is 8 dp; at a density of 2.0 that is 16 px.
        val stroke = 8 * resources.displayMetrics.density
        // The circle shrinks by one stroke width so half the stroke on each side stays inside the
        // view. For example, in 200×200 px with a 16 px stroke, size is 184 and the rect spans 8
        // to 192.
        val size = minOf(width, height) - stroke
        trackPaint.style = Paint.Style.STROKE
        trackPaint.strokeWidth = stroke
        fillPaint.style = Paint.Style.STROKE
        fillPaint.strokeWidth = stroke
        fillPaint.strokeCap = Paint.Cap.ROUND
        // The square is centred, so a non-square view draws the ring in its middle.
        rect.set((width - size) / 2f, (height - size) / 2f, (width + size) / 2f, (height + size) / 2f)
        canvas.drawArc(rect, 0f, 360f, false, trackPaint)
        // Progress is clamped to the range 0 to 1 of max: progress 150 with max 100 draws a full
        // ring. When max is 0 or less, no arc is drawn.
        val ratio = if (max > 0f) (progress / max).coerceIn(0f, 1f) else 0f
        if (ratio > 0f) {
            // A new diagonal gradient is built on each draw, from colorStart at the top-left
            // corner of the rect to colorEnd at the bottom-right.
            fillPaint.shader = LinearGradient(rect.left, rect.top, rect.right, rect.bottom, colorStart, colorEnd,
                Shader.TileMode.CLAMP)
            // The arc starts at -90°, twelve o'clock, and a positive sweep runs clockwise; for
            // example, a ratio of 0.25 ends at three o'clock.
            canvas.drawArc(rect, -90f, 360f * ratio, false, fillPaint)
        }
    }
}
