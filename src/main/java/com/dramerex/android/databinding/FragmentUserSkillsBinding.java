/*
 * Holds typed references to the views of a layout whose root is a FrameLayout, so callers reach an
 * image, a scroll view, a tab strip, two text views and a pager without repeated lookups. The
 * static bind method casts the given root, looks each child up by resource ID and hands all of
 * them to the constructor. getRoot then returns the stored root.
 */
package com.dramerex.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class FragmentUserSkillsBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Stores the views as given; every field is final, so one binding stays tied to one view tree
     * for its lifetime.
     */
    public FragmentUserSkillsBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView image,
            @NonNull NestedScrollView scrollView,
            @NonNull TabLayout tabLayout,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.image = image;
        this.scrollView = scrollView;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserSkillsBinding bind(@NonNull View root) {
        // The root passed in must itself be a FrameLayout, otherwise the cast throws
        // ClassCastException before any child lookup runs.
        return new FragmentUserSkillsBinding((FrameLayout) root,
                root.findViewById(com.dramerex.android.R.id.image),
                root.findViewById(com.dramerex.android.R.id.scrollView),
                root.findViewById(com.dramerex.android.R.id.tabLayout),
                root.findViewById(com.dramerex.android.R.id.titleText),
                root.findViewById(com.dramerex.android.R.id.subtitleText),
                root.findViewById(com.dramerex.android.R.id.viewPager));
    }
}
