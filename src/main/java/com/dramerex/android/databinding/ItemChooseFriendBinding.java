/*
 * Inflates a row layout and keeps typed references to its LinearLayout root and seven child views:
 * a RelativeLayout avatar container, an avatar image, a check-mark image, a status image, two VIP
 * images and a nickname text. The static inflate method creates the row, attaches it to the parent
 * only when asked, then looks up each child in a fixed order. It either builds the binding from
 * all seven or throws naming the first missing ID. getRoot returns the stored root.
 */
package com.dramerex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerex.android.R;

public final class ItemChooseFriendBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RelativeLayout avatarLayout;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView checkedIcon;

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final ImageView ivVipAvatar;

    @NonNull
    public final ImageView ivVipLevel;

    @NonNull
    public final TextView tvNickName;

    public ItemChooseFriendBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout avatarLayout, @NonNull ImageView ivAvatar,
            @NonNull ImageView checkedIcon, @NonNull ImageView ivStatus,
            @NonNull ImageView ivVipAvatar, @NonNull ImageView ivVipLevel,
            @NonNull TextView tvNickName) {
        this.rootView = rootView;
        this.avatarLayout = avatarLayout;
        this.ivAvatar = ivAvatar;
        this.checkedIcon = checkedIcon;
        this.ivStatus = ivStatus;
        this.ivVipAvatar = ivVipAvatar;
        this.ivVipLevel = ivVipLevel;
        this.tvNickName = tvNickName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it
     * directly.
     */
    @NonNull
    public static ItemChooseFriendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while keeping the inflater's attach flag false lets the parent supply
        // layout params from the XML root's attributes without adding the view, so attachment is
        // decided by the next step alone.
        View rootView = inflater.inflate(R.layout.item_choose_friend, parent, false);
        if (attachToParent) {
            // Attachment happens before the child lookups, so if a lookup later fails, the root is
            // already inside parent when the exception is thrown.
            parent.addView(rootView);
        }
        // Breaks out on the first missing view and reports its resource name.
        int id;
        missingId: {
            id = R.id.avatarLayout;
            RelativeLayout avatarLayout = rootView.findViewById(id);
            if (avatarLayout == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            ImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            // The check-mark image is found under resource ID ivChecked but stored in the field
            // checkedIcon.
            id = R.id.ivChecked;
            ImageView checkedIcon = rootView.findViewById(id);
            if (checkedIcon == null) {
                break missingId;
            }

            id = R.id.ivStatus;
            ImageView ivStatus = rootView.findViewById(id);
            if (ivStatus == null) {
                break missingId;
            }

            id = R.id.ivVipAvatar;
            ImageView ivVipAvatar = rootView.findViewById(id);
            if (ivVipAvatar == null) {
                break missingId;
            }

            id = R.id.ivVipLevel;
            ImageView ivVipLevel = rootView.findViewById(id);
            if (ivVipLevel == null) {
                break missingId;
            }

            id = R.id.tvNickName;
            TextView tvNickName = rootView.findViewById(id);
            if (tvNickName == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout.
            return new ItemChooseFriendBinding((LinearLayout) rootView, avatarLayout, ivAvatar,
                    checkedIcon, ivStatus, ivVipAvatar, ivVipLevel, tvNickName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
