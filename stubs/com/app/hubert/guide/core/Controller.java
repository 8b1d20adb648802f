// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: shows a guide's pages one
// at a time as overlays on the activity's window, and records in the app's preferences that the
// guide's label has been shown.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {

    private final Builder builder;
    private final FrameLayout parent;
    private final SharedPreferences preferences;
    private GuideLayout current;
    private int currentIndex = -1;

    Controller(Builder builder) {
        this.builder = builder;
        parent = (FrameLayout) builder.activity.getWindow().getDecorView();
        preferences = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
    }

    /** Shows the first page once the window has been laid out, unless the label was shown before. */
    void show() {
        final String label = builder.label == null ? "" : builder.label;
        if (builder.guidePages.isEmpty()) return;
        if (!builder.alwaysShow && preferences.getInt(label, 0) >= 1) return;
        parent.post(() -> {
            preferences.edit().putInt(label, preferences.getInt(label, 0) + 1).apply();
            showPage(0);
        });
    }

    public void showPage(int position) {
        if (position < 0 || position >= builder.guidePages.size()) {
            throw new IllegalArgumentException("The Guide page position is out of range. current:" + position
                    + ", range: [ 0, " + builder.guidePages.size() + " )");
        }
        removeCurrent();
        GuidePage page = builder.guidePages.get(position);
        currentIndex = position;
        current = new GuideLayout(builder.activity, page, this);
        parent.addView(current, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (page.onLayoutInflatedListener != null && current.content != null) {
            page.onLayoutInflatedListener.onLayoutInflated(current.content, this);
        }
        if (builder.onPageChangedListener != null) {
            builder.onPageChangedListener.onPageChanged(position);
        }
    }

    /** The next page, or the end of the guide after the last. */
    void showNext() {
        if (currentIndex >= 0 && currentIndex < builder.guidePages.size() - 1) {
            showPage(currentIndex + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        removeCurrent();
        currentIndex = -1;
    }

    private void removeCurrent() {
        if (current != null) {
            parent.removeView(current);
            current = null;
        }
    }
}
