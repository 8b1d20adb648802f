/*
 * A centred horizontal row that marks one page by giving one dot view the selected drawable and
 * all others the unselected one. Dot size and spacing default to dp values converted to pixels
 * when the view is built. setSelectedPage does nothing until the public dots list is assigned.
 */
package com.dramerex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.util2.ContextExtKt;

import com.dramerex.android.R;

import java.util.List;

public class PageIndicatorView extends LinearLayout {
    public Context context = null;
    /**
     * Given in dp here and replaced by its pixel value in the constructor; margins works the same
     * way.
     */
    public int dotSize = 5;
    public int margins = 8;
    public List<View> dots = null;
    public int unselectedDot = R.drawable.shape_ededfb_and_21212c_r_40;
    public int selectedDot = R.drawable.shape_7041e6_r_40;


    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.HORIZONTAL);

        //convert the dp values to px
        this.dotSize = (int) ContextExtKt.dpToPx(context, this.dotSize);
        // The int cast truncates any fractional pixel.
        this.margins = (int) ContextExtKt.dpToPx(context, this.margins);

    }

    /**
     * Stores the value as given, without the dp conversion the constructor applies.
     */
    public void setDotSize(int size){
        this.dotSize = size;
    }

    public void setMargins(int margins){
        this.margins = margins;
    }


    /**
     * An index outside the list, including a negative one, leaves every dot unselected.
     */
    public void setSelectedPage(int index){
        if(this.dots == null){
            return;
        }

        //reset the dots not selected
        for(int i=0 ; i < this.dots.size() ; ++i){
            if(i == index) {
                this.dots.get(i).setBackgroundResource(selectedDot);
            }
            else {
                this.dots.get(i).setBackgroundResource(unselectedDot);
            }
        }
    }
}
