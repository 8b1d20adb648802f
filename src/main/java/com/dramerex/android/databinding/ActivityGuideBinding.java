/*
 * Binds activity_guide, whose root is a ConstraintLayout, to a Banner, a RectangleIndicator and
 * two TextViews. inflate builds the tree without a parent and passes the looked-up children
 * straight to the constructor, which stores them as given.
 */
package com.dramerex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

public final class ActivityGuideBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Banner banner;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final RectangleIndicator indicator;

    @NonNull
    public final TextView secondText;

    /**
     * firstText and secondText share a type, so swapping them compiles and binds each field to the
     * other view.
     */
    public ActivityGuideBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
                                @NonNull TextView firstText, @NonNull RectangleIndicator indicator,
                                @NonNull TextView secondText) {
        this.rootView = rootView;
        this.banner = banner;
        this.firstText = firstText;
        this.indicator = indicator;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(com.dramerex.android.R.layout.activity_guide, null, false);
        // Each lookup's type is inferred from its parameter slot, so an id in the wrong slot
        // compiles and throws ClassCastException only when the found view has another type. The
        // root cast likewise requires a ConstraintLayout.
        return new ActivityGuideBinding((ConstraintLayout) root, root.findViewById(com.dramerex.android.R.id.banner),
                root.findViewById(com.dramerex.android.R.id.firstText), root.findViewById(com.dramerex.android.R.id.indicator),
                root.findViewById(com.dramerex.android.R.id.secondText));
    }
}
