/*
 * Inflates a header whose LinearLayout root holds a single text view, and keeps typed references
 * to both. Because only one child is required, inflate either returns a complete binding or throws
 * with that child's resource name. getRoot returns the inflated root for the caller to place.
 */
package com.dramerex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dramerex.android.R;

public final class HeaderTopicNewMessageLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView newMessage;

    public HeaderTopicNewMessageLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView newMessage) {
        this.rootView = rootView;
        this.newMessage = newMessage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderTopicNewMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the header is returned detached and layout attributes on its XML
        // root are not applied.
        View rootView = inflater.inflate(R.layout.header_topic_new_message_layout, null, false);
        // Breaks out on the first missing view and reports its resource name.
        int id;
        missingId: {
            id = R.id.tvNewMessage;
            TextView newMessage = rootView.findViewById(id);
            if (newMessage == null) {
                break missingId;
            }

            return new HeaderTopicNewMessageLayoutBinding((LinearLayout) rootView, newMessage);
        }
        // Resolves the numeric ID to its resource name so the exception message identifies the
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
