/*
 * Holds typed references to a message item whose LinearLayout root contains a TagFlowLayout, a
 * RoundedImageView avatar, title and content texts, and a nested binding of type
 * ItemMessageTimeTopBinding. It is built only through its constructor, which stores each reference
 * unchanged.
 */
package com.dramerex.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ItemMessageMeetGameInProviderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RoundedImageView avatar;

    @NonNull
    public final TextView content;

    @NonNull
    public final ItemMessageTimeTopBinding timeTop;

    @NonNull
    public final TagFlowLayout tagLayout;

    @NonNull
    public final TextView title;

    /**
     * The parameter order differs from the field declaration order, with tagLayout second, so
     * callers must follow this signature rather than the field list.
     */
    public ItemMessageMeetGameInProviderBinding(@NonNull LinearLayout rootView,
            @NonNull TagFlowLayout tagLayout, @NonNull RoundedImageView avatar,
            @NonNull TextView title, @NonNull TextView content,
            @NonNull ItemMessageTimeTopBinding timeTop) {
        this.rootView = rootView;
        this.tagLayout = tagLayout;
        this.avatar = avatar;
        this.title = title;
        this.content = content;
        this.timeTop = timeTop;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
