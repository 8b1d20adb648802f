/*
 * Wraps the views of the activity_album layout: a LinearLayout root holding an add-photo TextView,
 * its FrameLayout container, a RecyclerView and a SmartRefreshLayout. inflate builds the view tree
 * with no parent and hands it to bind. bind looks up the four children by id and either constructs
 * the binding or throws. The constructor only stores references, so a caller that builds it
 * directly gets no checks.
 */
package com.dramerex.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dramerex.android.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityAlbumBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView addPhoto;

    @NonNull
    public final FrameLayout addPhotoLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public ActivityAlbumBinding(@NonNull LinearLayout rootView, @NonNull TextView addPhoto,
                                @NonNull FrameLayout addPhotoLayout, @NonNull RecyclerView recyclerView,
                                @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.addPhoto = addPhoto;
        this.addPhotoLayout = addPhotoLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The given view must be a LinearLayout, because it is cast to one once all four children are
     * found; any other root type fails with ClassCastException.
     */
    @NonNull
    public static ActivityAlbumBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // The labeled block lets each failed lookup jump straight to the exception below, skipping
        // the return.
        missingId: {
            id = R.id.albumAddPhoto;
            TextView addPhoto = rootView.findViewById(id);
            if (addPhoto == null) {
                break missingId;
            }

            id = R.id.albumAddPhotoLayout;
            FrameLayout addPhotoLayout = rootView.findViewById(id);
            if (addPhotoLayout == null) {
                break missingId;
            }

            id = R.id.albumRecyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.albumRefreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            return new ActivityAlbumBinding((LinearLayout) rootView, addPhoto, addPhotoLayout,
                    recyclerView, refreshLayout);
        }
        // Reached only through a break, so id still holds the lookup that failed. With
        // albumRecyclerView absent, for example, the first two lookups succeed, id is
        // R.id.albumRecyclerView, and the refresh layout is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflater returns the layout's own root,
        // which bind then checks.
        return bind(inflater.inflate(com.dramerex.android.R.layout.activity_album, null, false));
    }
}
