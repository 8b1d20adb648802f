// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: the overlay of one guide
// page: its background colour with the highlighted views cut out (each then handed to its
// HighlightOptions' listener to draw on), and the page's layout over it. It takes every touch.
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;

final class GuideLayout extends FrameLayout {

    private final GuidePage page;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final View content;

    GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        this.page = page;
        setWillNotDraw(false);
        setClickable(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (page.layoutResId != 0) {
            content = LayoutInflater.from(context).inflate(page.layoutResId, this, false);
            addView(content);
            for (int id : page.clickToDismissIds) {
                View target = content.findViewById(id);
                if (target != null) target.setOnClickListener(v -> controller.showNext());
            }
        } else {
            content = null;
        }
        if (page.everywhereCancelable) setOnClickListener(v -> controller.showNext());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] own = new int[2];
        getLocationOnScreen(own);
        RectF[] rects = new RectF[page.highLights.size()];
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(page.backgroundColor);
        for (int i = 0; i < rects.length; i++) {
            View view = page.highLights.get(i);
            if (view == null) continue;
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            float left = location[0] - own[0], top = location[1] - own[1];
            rects[i] = new RectF(left, top, left + view.getWidth(), top + view.getHeight());
            canvas.drawRect(rects[i], clearPaint);
        }
        canvas.restoreToCount(layer);
        for (int i = 0; i < rects.length; i++) {
            HighlightOptions options = page.highLightOptions.get(i);
            if (rects[i] != null && options != null && options.onHighlightDrewListener != null) {
                options.onHighlightDrewListener.onHighlightDrew(canvas, rects[i]);
            }
        }
    }
}
