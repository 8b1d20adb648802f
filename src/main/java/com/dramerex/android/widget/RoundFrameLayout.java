/*
 * Gives a FrameLayout rounded corners, each with its own radius, by erasing the corner areas from
 * its children's drawing. Children are drawn into an offscreen layer. For each corner with a
 * radius above zero, the area outside a quarter circle is then filled with a DST_OUT paint.
 * Restoring the layer composites the cut result onto the canvas.
 */
package com.dramerex.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dramerex.android.R;

public class RoundFrameLayout extends FrameLayout {

    /**
     * cornerPaint erases whatever lies under its shapes; clearPaint is the plain paint for the
     * offscreen layer.
     */
    public Paint cornerPaint, clearPaint;
    public float topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;

    public RoundFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With no attributes every radius stays 0, so no corner is cut.
        if (attrs != null) {
            // Index 2 of the styleable array is the shared radius. It is the default for indices 3
            // and 4 (top left and top right) and 0 and 1 (bottom left and bottom right).
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
            float roundRadius = typedArray.getDimension(2, 0f);
            topLeftRadius = typedArray.getDimension(3, roundRadius);
            topRightRadius = typedArray.getDimension(4, roundRadius);
            bottomLeftRadius = typedArray.getDimension(0, roundRadius);
            bottomRightRadius = typedArray.getDimension(1, roundRadius);
            typedArray.recycle();
        }

        cornerPaint = new Paint();
        cornerPaint.setColor(0xFFFFFFFF);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        // With DST_OUT only the paint's alpha counts: fully opaque white clears the destination
        // pixels under the shape.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        clearPaint = new Paint();
        clearPaint.setXfermode(null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        RectF rectF = new RectF(0f,0f,canvas.getWidth(),canvas.getHeight());
        // The layer confines the DST_OUT erasing to the children's pixels, so whatever lies
        // beneath this view is not cut.
        canvas.saveLayer(rectF,clearPaint,Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);

        //需要在 dispatchDraw() 中画四个角的弧形，这样子 View 才不会覆盖弧形
        if (topLeftRadius > 0) {
            // Example r = 20: the path runs (0,20) to (0,0) to (20,0). The arc on oval (0,0,40,40)
            // then goes from the top (20,0) 90 degrees counter-clockwise to (0,20), leaving only
            // the area outside the curve.
            Path left = new Path();
            left.moveTo(0, topLeftRadius);
            left.lineTo(0, 0);
            left.lineTo(topLeftRadius, 0);
            left.arcTo(new RectF(0, 0, 2 * topLeftRadius, 2 * topLeftRadius), -90, -90);
            left.close();
            canvas.drawPath(left, cornerPaint);
        }

        if (topRightRadius > 0) {
            int width = getWidth();
            Path right = new Path();
            right.moveTo(width - topRightRadius, 0);
            right.lineTo(width, 0);
            right.lineTo(width, topRightRadius);
            // The arc starts at angle 0, the point (width, r) where the path already is, and
            // sweeps back to (width - r, 0).
            right.arcTo(new RectF(width - 2 * topRightRadius, 0, width, 2 * topRightRadius), 0, -90);
            right.close();
            canvas.drawPath(right, cornerPaint);
        }

        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path bottom = new Path();
            bottom.moveTo(0, height - bottomLeftRadius);
            bottom.lineTo(0, height);
            bottom.lineTo(bottomLeftRadius, height);
            // The arc starts at angle 90, the bottom point (r, height), and sweeps clockwise to
            // (0, height - r).
            bottom.arcTo(new RectF(0, height - 2 * bottomLeftRadius, 2 * bottomLeftRadius, height), 90, 90);
            bottom.close();
            canvas.drawPath(bottom, cornerPaint);
        }

        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path bottom = new Path();
            bottom.moveTo(width - bottomRightRadius, height);
            bottom.lineTo(width, height);
            bottom.lineTo(width, height - bottomRightRadius);
            // The arc starts at angle 0, the right point (width, height - r), and sweeps clockwise
            // to the bottom point (width - r, height).
            bottom.arcTo(new RectF(width - 2 * bottomRightRadius, height - 2 * bottomRightRadius, width, height), 0, 90);
            bottom.close();
            canvas.drawPath(bottom, cornerPaint);
        }
        // Pops the layer from saveLayer, drawing the children with corners removed.
        canvas.restore();
    }
}
