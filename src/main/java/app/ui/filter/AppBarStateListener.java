/*
 * Maps each app-bar offset to EXPANDED, COLLAPSED or IDLE. It passes the raw offset to
 * onScrollOffset first, then calls onStateChanged only when the new state differs from the stored
 * one.
 */
package app.ui.filter;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    public enum AppBarState {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * With a scroll range of 300 and a margin of 20, an offset of -280 already counts as
     * COLLAPSED.
     */
    public int collapseMargin = 0;

    /**
     * Starts as IDLE, so a first offset in mid-range fires no callback.
     */
    public AppBarState state = AppBarState.IDLE;

    public AppBarStateListener() {
    }

    public AppBarStateListener(int collapseMargin) {
        this.collapseMargin = collapseMargin;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        onScrollOffset(offset);
        if (offset == 0) {
            if (state != AppBarState.EXPANDED) {
                // The field changes only after this call, so onStateChanged still sees the
                // previous state in it.
                onStateChanged(appBarLayout, AppBarState.EXPANDED);
            }
            state = AppBarState.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange() - collapseMargin) {
            if (state != AppBarState.COLLAPSED) {
                onStateChanged(appBarLayout, AppBarState.COLLAPSED);
            }
            state = AppBarState.COLLAPSED;
        } else {
            if (state != AppBarState.IDLE) {
                onStateChanged(appBarLayout, AppBarState.IDLE);
            }
            state = AppBarState.IDLE;
        }
    }

    public void onScrollOffset(int offset) {
    }

    //只有正好等于0时EXPANDED
    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);
}
