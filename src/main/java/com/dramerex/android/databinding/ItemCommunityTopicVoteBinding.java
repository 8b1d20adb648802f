/*
 * Binds an already inflated view whose root is a LinearLayout, keeping typed references to a
 * toggle text, a vote count text, a content layout and a RecyclerView. bind looks up the required
 * children by ID and throws naming the first one missing, so the caller must supply a fully
 * inflated tree.
 */
package com.dramerex.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dramerex.android.R;

public final class ItemCommunityTopicVoteBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView toggle;

    @NonNull
    public final TextView voteCount;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RecyclerView voteList;

    public ItemCommunityTopicVoteBinding(@NonNull LinearLayout rootView,
            @NonNull TextView toggle, @NonNull TextView voteCount,
            @NonNull LinearLayout contentLayout, @NonNull RecyclerView voteList) {
        this.rootView = rootView;
        this.toggle = toggle;
        this.voteCount = voteCount;
        this.contentLayout = contentLayout;
        this.voteList = voteList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The root passed in must be a LinearLayout; it is cast twice, once for contentLayout and once
     * for rootView.
     */
    @NonNull
    public static ItemCommunityTopicVoteBinding bind(@NonNull View rootView) {
        // Breaks out on the first missing view and reports its resource name.
        int id;
        missingId: {
            id = R.id.tvToggle;
            TextView toggle = rootView.findViewById(id);
            if (toggle == null) {
                break missingId;
            }

            id = R.id.tvVoteCount;
            TextView voteCount = rootView.findViewById(id);
            if (voteCount == null) {
                break missingId;
            }

            // contentLayout is not looked up by ID: it is the root itself, so contentLayout and
            // rootView refer to the same object and changes through either affect one view.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.voteRecyclerView;
            RecyclerView voteList = rootView.findViewById(id);
            if (voteList == null) {
                break missingId;
            }

            return new ItemCommunityTopicVoteBinding((LinearLayout) rootView, toggle, voteCount,
                    contentLayout, voteList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
