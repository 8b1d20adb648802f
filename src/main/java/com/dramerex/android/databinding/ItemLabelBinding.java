/*
 * Inflates a small layout whose LinearLayout root holds two text views, a label and its title, and
 * keeps typed references to all three. inflate returns the tree unattached and throws naming the
 * first missing child ID, checking the label before the title.
 */
package com.dramerex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dramerex.android.R;

public final class ItemLabelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView labelTitle;

    public ItemLabelBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
            @NonNull TextView labelTitle) {
        this.rootView = rootView;
        this.label = label;
        this.labelTitle = labelTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no layout params are generated from the XML root; the caller attaches
        // getRoot() itself.
        View rootView = inflater.inflate(R.layout.item_label, null, false);
        // Breaks out on the first missing view and reports its resource name.
        int id;
        missingId: {
            id = R.id.tvLabel;
            TextView label = rootView.findViewById(id);
            if (label == null) {
                break missingId;
            }

            id = R.id.tvLabelTitle;
            TextView labelTitle = rootView.findViewById(id);
            if (labelTitle == null) {
                break missingId;
            }

            // Both lookups succeeded; the cast assumes the layout's root element is a
            // LinearLayout.
            return new ItemLabelBinding((LinearLayout) rootView, label, labelTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
