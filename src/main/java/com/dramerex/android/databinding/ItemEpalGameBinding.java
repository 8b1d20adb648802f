/*
 * Inflates a list row with a LinearLayout root and keeps typed references to seven children: a
 * check-mark image, a cover image, a favorite icon, an info LinearLayout, and category,
 * description and name texts. inflate creates the row, attaches it to the parent only when asked,
 * then resolves each child in a fixed order. The first missing child aborts with an exception
 * naming its resource ID. The constructor only stores what it receives.
 */
package com.dramerex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerex.android.R;

public final class ItemEpalGameBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView checkedIcon;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final ImageView favoriteIcon;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final TextView category;

    @NonNull
    public final TextView desc;

    @NonNull
    public final TextView name;

    public ItemEpalGameBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkedIcon,
            @NonNull ImageView cover, @NonNull ImageView favoriteIcon,
            @NonNull LinearLayout infoLayout, @NonNull TextView category, @NonNull TextView desc,
            @NonNull TextView name) {
        this.rootView = rootView;
        this.checkedIcon = checkedIcon;
        this.cover = cover;
        this.favoriteIcon = favoriteIcon;
        this.infoLayout = infoLayout;
        this.category = category;
        this.desc = desc;
        this.name = name;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEpalGameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build layout params from the XML root; the
        // false flag keeps the inflater from attaching the view.
        View rootView = inflater.inflate(R.layout.item_epal_game, parent, false);
        // attachToParent set to true with a null parent fails here on addView, before any child
        // lookup.
        if (attachToParent) {
            parent.addView(rootView);
        }
        // Breaks out on the first missing view and reports its resource name.
        int id;
        // If a lookup fails after the row was attached, the exception leaves the attached row
        // inside parent and no binding is returned.
        missingId: {
            id = R.id.ivChecked;
            ImageView checkedIcon = rootView.findViewById(id);
            if (checkedIcon == null) {
                break missingId;
            }

            // Each lookup overwrites id before searching, which keeps the reported name accurate.
            id = R.id.ivCover;
            ImageView cover = rootView.findViewById(id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.ivFavorite;
            ImageView favoriteIcon = rootView.findViewById(id);
            if (favoriteIcon == null) {
                break missingId;
            }

            id = R.id.layoutInfo;
            LinearLayout infoLayout = rootView.findViewById(id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.tvCategory;
            TextView category = rootView.findViewById(id);
            if (category == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView desc = rootView.findViewById(id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter list; several neighbouring
            // parameters share a type, so a swap would not cause a compile error.
            return new ItemEpalGameBinding((LinearLayout) rootView, checkedIcon, cover,
                    favoriteIcon, infoLayout, category, desc, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
