/*
 * A bold, single-line, centred tab title for a MagicIndicator common navigator. It swaps its text
 * colour and rounded background drawable when the navigator selects or deselects it. It reports
 * the bounds of its text so an indicator can be drawn around the text rather than the whole padded
 * view. Horizontal bounds use the measured width of the text, and vertical bounds use the font's
 * full line height.
 */
package com.dramerex.android.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.dramerex.android.R;

import app.util2.ContextExtKt;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class CreatorPagerTitleView extends AppCompatTextView implements IMeasurablePagerTitleView{

    /**
     * Both colours are public and are read only in the selection callbacks, so a change shows on
     * the next onSelected or onDeselected call.
     */
    public int selectedColor;
    public int normalColor;


    public CreatorPagerTitleView(Context context){
        super(context, null);
        setGravity(Gravity.CENTER);
        // Ten dp of horizontal padding on each side, converted to pixels and truncated to an int.
        int padding = (int) ContextExtKt.dpToPx(context, 10.0f);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setTypeface(Typeface.DEFAULT_BOLD);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int i, int i1) {
        // This method and onDeselected only swap the text colour and background. Both colour fields
        // start at 0, which is fully transparent text, until their setters are called.
        setTextColor(selectedColor);
        setBackgroundResource(R.drawable.shape_7041e6_r_40);
    }

    @Override
    public void onEnter(int i, int i1, float v, boolean b) {

    }

    @Override
    public void onDeselected(int i, int i1) {
        setTextColor(normalColor);
        setBackgroundResource(R.drawable.shape_ededfb_and_302f3d_r_40);
    }

    @Override
    public void onLeave(int i, int i1, float v, boolean b) {

    }

    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        String dummy = "";
        // Picks the line with the most characters, not the widest in pixels; for "ab\ncdef" the
        // measured string is "cdef". Empty text gives a zero-width bound, so the result is the
        // view's centre.
        if (getText().toString().contains("\n")){
            String[] textParts = getText().toString().split("\\n");
            for(String textPart : textParts){
                if (textPart.length() > dummy.length())
                    dummy = textPart;
            }

        }else{
            dummy = getText().toString();
        }
        getPaint().getTextBounds(dummy, 0, dummy.length(), bound);
        int width = bound.width();
        int left = getLeft();
        // The text is centred in the view, so for left 100, width 80 and text width 40 this
        // returns 100 + 40 - 20 = 120.
        return left + getWidth() / 2 - width / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        // Uses the font's full extent rather than the glyphs' actual bounds, so the height is the
        // same for any text.
        float contentHeight = metrics.bottom - metrics.top;
        // Unlike the horizontal bounds, this does not add getTop(). For height 60 and content
        // height 20 it returns 30 - 10 = 20.
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        String dummy ="";
        // Same longest-line choice as getContentLeft, so the left and right edges always measure
        // the same string.
        if (getText().toString().contains("\n")){
            String[] textParts = getText().toString().split("\\n");
            for(String textPart : textParts){
                if (textPart.length()>dummy.length()){
                    dummy = textPart;
                }
            }
        }else {
            dummy = getText().toString();
        }
        getPaint().getTextBounds(dummy, 0, dummy.length(), bound);
        int width = bound.width();
        int left = getLeft();
        // With the numbers from getContentLeft, this returns 100 + 40 + 20 = 140.
        return left + getWidth() / 2 + width / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }
}
