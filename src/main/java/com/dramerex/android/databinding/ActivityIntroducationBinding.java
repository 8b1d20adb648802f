package com.dramerex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Form views under a LinearLayout root: name and intro edits, a photo layout, a submit button and
 * three texts.
 */
public final class ActivityIntroducationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RelativeLayout nameLayout;

    @NonNull
    public final EditText nameEdit;

    @NonNull
    public final EditText introEdit;

    @NonNull
    public final RelativeLayout photoLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView hintText;

    /**
     * Several parameters share a type: two EditText, two RelativeLayout and three TextView.
     * Swapping nameEdit and introEdit, or any of titleText, countText and hintText, still
     * compiles, so keep this order.
     */
    public ActivityIntroducationBinding(@NonNull LinearLayout rootView, @NonNull Button submitButton,
                                        @NonNull LinearLayout contentLayout, @NonNull RelativeLayout nameLayout,
                                        @NonNull EditText nameEdit, @NonNull EditText introEdit,
                                        @NonNull RelativeLayout photoLayout, @NonNull Toolbar toolbar,
                                        @NonNull TextView titleText, @NonNull TextView countText,
                                        @NonNull TextView hintText) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.contentLayout = contentLayout;
        this.nameLayout = nameLayout;
        this.nameEdit = nameEdit;
        this.introEdit = introEdit;
        this.photoLayout = photoLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.countText = countText;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIntroducationBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(com.dramerex.android.R.layout.activity_introducation, null, false);
        return new ActivityIntroducationBinding((LinearLayout) root,
                root.findViewById(com.dramerex.android.R.id.submitButton),
                root.findViewById(com.dramerex.android.R.id.contentLayout),
                root.findViewById(com.dramerex.android.R.id.nameLayout),
                root.findViewById(com.dramerex.android.R.id.nameEdit),
                root.findViewById(com.dramerex.android.R.id.introEdit),
                root.findViewById(com.dramerex.android.R.id.photoLayout),
                root.findViewById(com.dramerex.android.R.id.toolbar),
                root.findViewById(com.dramerex.android.R.id.titleText),
                root.findViewById(com.dramerex.android.R.id.countText),
                root.findViewById(com.dramerex.android.R.id.hintText));
    }
}
