/*
 * Fills the picker_folder_item layout. bindViews, called once from the base constructor, looks up
 * the three views. Each displayFolder call then writes the folder's name and item count and asks
 * the presenter to load a cover.
 */
package com.dramerex.android.widget.imagepicker.views.wx;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.picker.bean.ImageFolder;
import app.ui.picker.presenter.PickerPresenter;

import com.dramerex.android.R;
import com.dramerex.android.widget.imagepicker.views.base.PickerFolderItemView;

/**
 * Folder row: the first item's thumbnail, the folder name and its item count.
 */
public class WXFolderItemView extends PickerFolderItemView {
    /**
     * These are assigned in bindViews while the super constructor runs. They carry no
     * initializers, because an initializer would run afterwards and reset them to null.
     */
    public ImageView coverImage;
    public TextView nameText;
    public TextView sizeText;

    public WXFolderItemView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.picker_folder_item;
    }

    @Override
    public void bindViews(View view) {
        coverImage = view.findViewById(R.id.cover);
        nameText = view.findViewById(R.id.name);
        sizeText = view.findViewById(R.id.size);
    }

    @Override
    public void displayFolder(ImageFolder folder, PickerPresenter presenter) {
        nameText.setText(folder.name);
        // String.valueOf is needed here, since setText(int) would take the count as a resource id.
        sizeText.setText(String.valueOf(folder.imageList.size()));
        if (presenter != null && !folder.imageList.isEmpty()) {
            // The cover is the folder's first item. With an empty folder or no presenter, the
            // image view keeps whatever it already shows.
            presenter.loadImage(coverImage, folder.imageList.get(0), dp(60), true);
        }
    }
}
