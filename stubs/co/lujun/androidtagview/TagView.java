// Stand-in for AndroidTagView (co.lujun:androidtagview), which no registry serves: one tag drawn as a
// rounded box with a border and its text. A tap or long press is reported to the OnTagClickListener
// with the tag's position and text.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Draws one tag as a pill with a 1 dp border and centred 14 sp text, and reports a tap or long
 * press with the position that TagContainerLayout stored as the view tag. AndroidTagView can show
 * a cross on a tag and report taps on it; this stub draws no cross, so onTagCrossClick is never
 * called.
 */
public class TagView extends View {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final float density;
    private int tagBorderColor = 0xFFE2E1F3;
    private int tagBackgroundColor = 0xFFF5F5FA;
    private int tagTextColor = 0xFF333333;
    private OnTagClickListener listener;

    TagView(Context context, String text) {
        super(context);
        this.text = text == null ? "" : text;
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        setOnClickListener(v -> {
            if (listener != null) listener.onTagClick((Integer) getTag(), this.text);
        });
        setOnLongClickListener(v -> {
            if (listener != null) listener.onTagLongClick((Integer) getTag(), this.text);
            return true;
        });
    }

    void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int width = (int) Math.ceil(textPaint.measureText(text) + 20 * density);
        int height = (int) Math.ceil(metrics.descent - metrics.ascent + 16 * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = density / 2;
        box.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float radius = getHeight() / 2f;
        fillPaint.setColor(tagBackgroundColor);
        borderPaint.setColor(tagBorderColor);
        textPaint.setColor(tagTextColor);
        canvas.drawRoundRect(box, radius, radius, fillPaint);
        canvas.drawRoundRect(box, radius, radius, borderPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (metrics.ascent + metrics.descent) / 2, textPaint);
    }

    public int getTagBorderColor() {
        return tagBorderColor;
    }

    public void setTagBorderColor(int tagBorderColor) {
        this.tagBorderColor = tagBorderColor;
        invalidate();
    }

    public int getTagBackgroundColor() {
        return tagBackgroundColor;
    }

    public void setTagBackgroundColor(int tagBackgroundColor) {
        this.tagBackgroundColor = tagBackgroundColor;
        invalidate();
    }

    public int getTagTextColor() {
        return tagTextColor;
    }

    public void setTagTextColor(int tagTextColor) {
        this.tagTextColor = tagTextColor;
        invalidate();
    }
}
