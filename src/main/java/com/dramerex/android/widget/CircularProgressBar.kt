package com.dramerex.android.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise from the top in proportion to progress / progressMax, its arc shaded
 * from the start colour to the end colour.
 */
class CircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val strokeWidth = 6f * resources.displayMetrics.density

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircularProgressBar.strokeWidth
        color = Color.parseColor("#E6E6EB")
    }

    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircularProgressBar.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }

    private val oval = RectF()
    private var colorStart = Color.parseColor("#DB42E6")
    private var colorEnd = Color.parseColor("#7041E6")
    private var progressMax = 100f
    private var progress = 0f
    private var animator: ValueAnimator? = null

    fun setProgressBarColorStart(color: Int) {
        colorStart = color
        arcPaint.shader = null
        invalidate()
    }

    fun setProgressBarColorEnd(color: Int) {
        colorEnd = color
        arcPaint.shader = null
        invalidate()
    }

    fun setProgressMax(max: Float) {
        progressMax = max
        invalidate()
    }

    /** Moves the ring from its current progress to progress over duration ms. */
    fun animateProgress(progress: Float, duration: Long) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(this.progress, progress).apply {
            this.duration = duration
            addUpdateListener {
                this@CircularProgressBar.progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        arcPaint.shader = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = strokeWidth / 2
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= strokeWidth) return
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2
        oval.set(left + half, top + half, left + size - half, top + size - half)
        canvas.drawOval(oval, trackPaint)
        if (arcPaint.shader == null) {
            // The gradient turns with the arc, which starts at the top (-90 degrees).
            arcPaint.shader = SweepGradient(oval.centerX(), oval.centerY(), colorStart, colorEnd).apply {
                setLocalMatrix(Matrix().apply { setRotate(-90f, oval.centerX(), oval.centerY()) })
            }
        }
        val fraction = if (progressMax > 0f) (progress / progressMax).coerceIn(0f, 1f) else 0f
        if (fraction > 0f) {
            canvas.drawArc(oval, -90f, 360f * fraction, false, arcPaint)
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
