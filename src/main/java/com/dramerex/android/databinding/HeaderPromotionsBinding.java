/*
 * Inflates a header whose LinearLayout root contains one tips text view, and keeps typed
 * references to both. inflate builds the tree, verifies that the single child exists and throws,
 * naming its ID, if it does not.
 */
package com.dramerex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dramerex.android.R;

public final class HeaderPromotionsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tips;

    public HeaderPromotionsBinding(@NonNull LinearLayout rootView, @NonNull TextView tips) {
        this.rootView = rootView;
        this.tips = tips;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderPromotionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller adds getRoot() to a container
        // afterward.
        View rootView = inflater.inflate(R.layout.header_promotions, null, false);
        // Breaks out on the first missing view and reports its resource name.
        int id;
        missingId: {
            id = R.id.tvTips;
            TextView tips = rootView.findViewById(id);
            if (tips == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout; any other type
            // throws ClassCastException.
            return new HeaderPromotionsBinding((LinearLayout) rootView, tips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
