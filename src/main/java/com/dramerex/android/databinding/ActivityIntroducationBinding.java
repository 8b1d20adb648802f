/*
 * Binds the activity_introducation layout to eleven view references. Both inflate overloads create
 * the view tree and pass its root to bind. bind resolves the ten children through find in
 * constructor order and then casts the root. A child that cannot be found stops the process with a
 * NullPointerException naming its resource, so no partly filled binding is ever returned. The
 * constructor stores its arguments without any lookup.
 */
package com.dramerex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.dramerex.android.R;

/**
 * Introduction form under a LinearLayout root: the introduction and cover-introduction edits, each
 * in its own layout, a confirm button and three texts.
 */
public final class ActivityIntroducationBinding implements ViewBinding {
    /**
     * Also the value of getRoot; bind produces it by casting the root view passed in.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnConfirm;

    /**
     * Same type as rootView, so the first and third constructor arguments can trade places and
     * still compile.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Paired with coverIntroLayout, which is the seventh argument rather than the next one; the
     * two EditTexts sit between them.
     */
    @NonNull
    public final RelativeLayout introLayout;

    @NonNull
    public final EditText etIntroduction;

    @NonNull
    public final EditText etCoverIntroduction;

    @NonNull
    public final RelativeLayout coverIntroLayout;

    /**
     * The only Toolbar parameter, so a value passed in the wrong place here is rejected by the
     * compiler.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvIntroductionDesc;

    @NonNull
    public final TextView tvLength;

    @NonNull
    public final TextView tvCoverLength;

    /**
     * Several parameters share a type: two EditText, two RelativeLayout and three TextView.
     * Swapping etIntroduction and etCoverIntroduction, or any of tvIntroductionDesc, tvLength and
     * tvCoverLength, still compiles, so keep this order.
     */
    public ActivityIntroducationBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
                                        @NonNull LinearLayout contentLayout, @NonNull RelativeLayout introLayout,
                                        @NonNull EditText etIntroduction, @NonNull EditText etCoverIntroduction,
                                        @NonNull RelativeLayout coverIntroLayout, @NonNull Toolbar toolbar,
                                        @NonNull TextView tvIntroductionDesc, @NonNull TextView tvLength,
                                        @NonNull TextView tvCoverLength) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.contentLayout = contentLayout;
        this.introLayout = introLayout;
        this.etIntroduction = etIntroduction;
        this.etCoverIntroduction = etCoverIntroduction;
        this.coverIntroLayout = coverIntroLayout;
        this.toolbar = toolbar;
        this.tvIntroductionDesc = tvIntroductionDesc;
        this.tvLength = tvLength;
        this.tvCoverLength = tvCoverLength;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIntroducationBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIntroducationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root, not the parent; the
        // parent only supplies layout parameters here.
        View root = inflater.inflate(R.layout.activity_introducation, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIntroducationBinding bind(@NonNull View rootView) {
        // Lookups follow constructor order. If both btnConfirm and tvCoverLength are absent, the
        // exception names btnConfirm and the rest are never searched.
        Button btnConfirm = find(rootView, R.id.btnConfirm);
        LinearLayout contentLayout = find(rootView, R.id.contentLayout);
        RelativeLayout introLayout = find(rootView, R.id.introLayout);
        EditText etIntroduction = find(rootView, R.id.etIntroduction);
        EditText etCoverIntroduction = find(rootView, R.id.etCoverIntroduction);
        RelativeLayout coverIntroLayout = find(rootView, R.id.coverIntroLayout);
        Toolbar toolbar = find(rootView, R.id.toolbar);
        TextView tvIntroductionDesc = find(rootView, R.id.tvIntroductionDesc);
        TextView tvLength = find(rootView, R.id.tvLength);
        TextView tvCoverLength = find(rootView, R.id.tvCoverLength);
        return new ActivityIntroducationBinding((LinearLayout) rootView, btnConfirm, contentLayout, introLayout, etIntroduction,
                etCoverIntroduction, coverIntroLayout, toolbar, tvIntroductionDesc, tvLength, tvCoverLength);
    }

    /**
     * Returns the view unchanged once it is non-null. Because T is erased, a view of the wrong
     * type surfaces as ClassCastException at the caller's assignment, not here.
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
