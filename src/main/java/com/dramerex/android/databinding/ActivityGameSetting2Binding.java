package com.dramerex.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Game-setting views under a LinearLayout root with a toolbar and ViewPager2.
 */
public final class ActivityGameSetting2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Views are stored as given, without null checks.
     */
    public ActivityGameSetting2Binding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
                                       @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.imageView = imageView;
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
        View root = inflater.inflate(com.dramerex.android.R.layout.activity_game_setting2, null, false);
        return new ActivityGameSetting2Binding((LinearLayout) root,
                root.findViewById(com.dramerex.android.R.id.imageView),
                root.findViewById(com.dramerex.android.R.id.toolbar),
                root.findViewById(com.dramerex.android.R.id.viewPager));
    }
}
