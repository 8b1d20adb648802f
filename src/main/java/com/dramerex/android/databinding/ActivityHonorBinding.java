/*
 * Binds activity_honor, a LinearLayout root with one RecyclerView. inflate creates the tree
 * without a parent, finds the RecyclerView by id and stores both through the constructor.
 */
package com.dramerex.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityHonorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public ActivityHonorBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHonorBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater returns the layout root itself, which must be a
        // LinearLayout for the cast below to succeed.
        View root = inflater.inflate(com.dramerex.android.R.layout.activity_honor, null, false);
        return new ActivityHonorBinding((LinearLayout) root,
                root.findViewById(com.dramerex.android.R.id.recyclerView));
    }
}
