/*
 * Holds typed references to a header whose FrameLayout root contains two LinearLayout sections and
 * two text views. The constructor is the only way to build one, so the caller looks up and passes
 * every view itself, and getRoot returns the stored root.
 */
package com.dramerex.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HeaderMyGamesBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    /**
     * Arguments are stored as given, with no check that they belong to the root.
     */
    public HeaderMyGamesBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout firstLayout,
            @NonNull LinearLayout secondLayout, @NonNull TextView firstText,
            @NonNull TextView secondText) {
        this.rootView = rootView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
