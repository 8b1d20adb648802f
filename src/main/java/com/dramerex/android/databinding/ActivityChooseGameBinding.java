package com.dramerex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Choose-game views under a LinearLayout root, with paging through ViewPager2 rather than the
 * older ViewPager.
 */
public final class ActivityChooseGameBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Arguments are stored unchecked, in the order given; titleText and the button must not be
     * swapped.
     */
    public ActivityChooseGameBinding(@NonNull LinearLayout rootView, @NonNull Button button,
                                     @NonNull TextView titleText, @NonNull TabLayout tabLayout,
                                     @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.button = button;
        this.titleText = titleText;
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
        View root = inflater.inflate(com.dramerex.android.R.layout.activity_choose_game, null, false);
        return new ActivityChooseGameBinding((LinearLayout) root,
                root.findViewById(com.dramerex.android.R.id.button),
                root.findViewById(com.dramerex.android.R.id.titleText),
                root.findViewById(com.dramerex.android.R.id.tabLayout),
                root.findViewById(com.dramerex.android.R.id.viewPager));
    }
}
