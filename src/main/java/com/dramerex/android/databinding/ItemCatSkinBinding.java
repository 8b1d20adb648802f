/*
 * Holds typed references to a list item whose LinearLayout root contains a ConstraintLayout
 * content area, an avatar image, a name text and two icon images. It is built only through its
 * constructor, which stores each view unchanged, and getRoot returns the stored root for an
 * adapter or parent to attach.
 */
package com.dramerex.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemCatSkinBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    public ItemCatSkinBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull ImageView avatar,
            @NonNull TextView name, @NonNull ImageView firstIcon, @NonNull ImageView secondIcon) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.avatar = avatar;
        this.name = name;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
