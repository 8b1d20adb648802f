// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: one page of a guide: a
// background with views cut out as highlights, a layout shown over it, and the ids in that layout
// (or, if everywhereCancelable, a tap anywhere) that move on to the next page.
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    public final List<View> highLights = new ArrayList<>();
    public final List<HighlightOptions> highLightOptions = new ArrayList<>();
    public boolean everywhereCancelable = true;
    public int backgroundColor = 0xB2000000;
    public int layoutResId;
    public int[] clickToDismissIds = new int[0];
    public OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        highLights.add(view);
        highLightOptions.add(options);
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public GuidePage setLayoutRes(int resId, int... id) {
        layoutResId = resId;
        clickToDismissIds = id;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener onLayoutInflatedListener) {
        this.onLayoutInflatedListener = onLayoutInflatedListener;
        return this;
    }
}
