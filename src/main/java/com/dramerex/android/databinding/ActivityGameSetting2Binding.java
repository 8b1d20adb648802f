/*
 * Binds activity_game_setting2, a LinearLayout root holding an ImageView btnTips, a Toolbar and a
 * ViewPager2. inflate, with or without a parent, feeds the new root to bind. bind resolves each
 * child through find and constructs the binding only when all three exist.
 */
package com.dramerex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import androidx.viewpager2.widget.ViewPager2;
import com.dramerex.android.R;

public final class ActivityGameSetting2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView btnTips;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The three children have unrelated types, so arguments given out of order fail to compile.
     */
    public ActivityGameSetting2Binding(@NonNull LinearLayout rootView, @NonNull ImageView btnTips,
                                       @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.btnTips = btnTips;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGameSetting2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGameSetting2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's root whether or not a parent is
        // given. attachToParent is applied by the addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_game_setting2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGameSetting2Binding bind(@NonNull View rootView) {
        // If more than one child is absent, the exception names the first in this order, starting
        // with btnTips.
        ImageView btnTips = find(rootView, R.id.btnTips);
        Toolbar toolbar = find(rootView, R.id.toolbar);
        ViewPager2 viewPager = find(rootView, R.id.viewPager);
        // A root of any type other than LinearLayout throws ClassCastException here, and only
        // after all three lookups have succeeded.
        return new ActivityGameSetting2Binding((LinearLayout) rootView, btnTips, toolbar, viewPager);
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
