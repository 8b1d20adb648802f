/*
 * Holds typed references to a message item with a ConstraintLayout root: a message text, a bubble
 * RelativeLayout, an avatar image and its FrameLayout, a content RelativeLayout, name and
 * timestamp texts, and a nested ItemMessageTimeTopBinding. The constructor is the only way to
 * build one and stores each argument unchanged, while getRoot returns the ConstraintLayout.
 */
package com.dramerex.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemMessageOutGuardianProviderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView message;

    @NonNull
    public final RelativeLayout bubble;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final FrameLayout avatarFrame;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final TextView name;

    /**
     * timeTop is a separate binding rather than a View, so its own views are reached through its
     * fields, not through this class.
     */
    @NonNull
    public final ItemMessageTimeTopBinding timeTop;

    @NonNull
    public final TextView timestamp;

    public ItemMessageOutGuardianProviderBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView message, @NonNull RelativeLayout bubble, @NonNull ImageView avatar,
            @NonNull FrameLayout avatarFrame, @NonNull RelativeLayout content,
            @NonNull TextView name, @NonNull ItemMessageTimeTopBinding timeTop,
            @NonNull TextView timestamp) {
        this.rootView = rootView;
        this.message = message;
        this.bubble = bubble;
        this.avatar = avatar;
        this.avatarFrame = avatarFrame;
        this.content = content;
        this.name = name;
        this.timeTop = timeTop;
        this.timestamp = timestamp;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
