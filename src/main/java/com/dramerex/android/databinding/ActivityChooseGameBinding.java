/*
 * Binds the activity_choose_game layout: a LinearLayout root with a Button btnNext, a TextView
 * btnSearch, a TabLayout and a ViewPager2. Both inflate overloads end in bind, which fetches each
 * child through find. A child that is absent causes a failure before any binding is built. The
 * constructor itself only stores references.
 */
package com.dramerex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewpager2.widget.ViewPager2;

import com.dramerex.android.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityChooseGameBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final TextView btnSearch;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Arguments are stored unchecked, in the order given; btnSearch and btnNext must not be
     * swapped.
     */
    public ActivityChooseGameBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
                                     @NonNull TextView btnSearch, @NonNull TabLayout tabLayout,
                                     @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.btnSearch = btnSearch;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChooseGameBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChooseGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view the layout's root even when a parent is given; the
        // parent then only supplies layout parameters, and attaching happens separately below.
        View root = inflater.inflate(R.layout.activity_choose_game, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChooseGameBinding bind(@NonNull View rootView) {
        // Lookups run in constructor order, so if several views are absent the exception names the
        // earliest of them.
        Button btnNext = find(rootView, R.id.btnNext);
        TextView btnSearch = find(rootView, R.id.btnSearch);
        TabLayout tabLayout = find(rootView, R.id.tabLayout);
        ViewPager2 viewPager = find(rootView, R.id.viewPager);
        return new ActivityChooseGameBinding((LinearLayout) rootView, btnNext, btnSearch, tabLayout, viewPager);
    }

    /**
     * T is inferred at each call site from the variable being assigned. A view of the wrong type
     * therefore passes the null check here and throws ClassCastException at the caller's
     * assignment instead.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
