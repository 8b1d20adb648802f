/*
 * Holds a ConstraintLayout root together with an ImageView, a TabLayout and a ViewPager. The
 * constructor stores whatever references it is given, with no lookup or check of its own, and
 * getRoot hands back the root.
 */
package com.dramerex.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class ActivityBannedAndBlockedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * The three children have unrelated types, so a call that passes them out of order does not
     * compile.
     */
    public ActivityBannedAndBlockedBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull ImageView imageView, @NonNull TabLayout tabLayout,
                                           @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
