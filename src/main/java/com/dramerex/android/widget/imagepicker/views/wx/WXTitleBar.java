/*
 * Top bar of the picker grid: a back image that calls handleBack, a folder button whose name text
 * and arrow follow the folder list, and a next button whose state tracks the selection. The host
 * gets the clickable views from the getters, which return folderButton and nextText, and null for
 * preview. onFolderSelected writes the folder's name into nameText, and onFolderListToggled turns
 * the arrow.
 */
package com.dramerex.android.widget.imagepicker.views.wx;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.picker.bean.ImageFolder;
import app.ui.picker.bean.ImageItem;
import app.ui.picker.bean.config.PickerState;

import com.dramerex.android.R;
import com.dramerex.android.widget.imagepicker.views.base.PickerControllerView;

import java.util.ArrayList;

public class WXTitleBar extends PickerControllerView {
    public TextView nameText;
    public ImageView arrowImage;
    public ImageView backImage;
    public LinearLayout folderButton;
    public TextView nextText;

    public WXTitleBar(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.picker_redbook_titlebar;
    }

    @Override
    public int getViewHeight() {
        return dp(55);
    }

    @Override
    public void setTitle(String title) {
        nameText.setText(title);
    }

    @Override
    public void bindViews(View view) {
        nameText = view.findViewById(R.id.mTvSetName);
        arrowImage = view.findViewById(R.id.mArrowImg);
        backImage = view.findViewById(R.id.mBackImg);
        folderButton = view.findViewById(R.id.folderBtn);
        nextText = view.findViewById(R.id.mTvNext);
        backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }

    @Override
    public View getCanClickToIntentPreviewView() {
        return null;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void refreshCompleteViewState(ArrayList<ImageItem> selectedList, final PickerState state) {
        // With state.single and a count of 1 or less there is nothing to continue to, so next is
        // hidden. With a count of 9 it shows, enabled and tinted color_AF93EF only when
        // selectedList holds items, and otherwise disabled in colorDivider.
        if (state.count <= 1 && state.single) {
            nextText.setVisibility(View.GONE);
        } else {
            nextText.setVisibility(View.VISIBLE);
            if (null != selectedList && 0 != selectedList.size()) {
                nextText.setEnabled(true);
                nextText.setTextColor(getContext().getColor(R.color.color_AF93EF));
            } else {
                nextText.setEnabled(false);
                nextText.setTextColor(getContext().getColor(R.color.colorDivider));
            }
        }
    }

    @Override
    public View getCanClickToCompleteView() {
        return nextText;
    }

    @Override
    public void onFolderListToggled(boolean open) {
        // Opening turns the arrow from 0 to 180 degrees, and closing turns it from 180 back to 0,
        // over 200 ms. Because both ends are given explicitly, each run starts from that fixed
        // angle.
        float startValue = open ? 0.0f : 180.0f, endValue = open ? 180.0f : 0.0f;
        ObjectAnimator.ofFloat(arrowImage, "rotation", startValue, endValue).setDuration(200).start();
    }

    @Override
    public View getCanClickToToggleFolderListView() {
        return folderButton;
    }

    @Override
    public void onFolderSelected(ImageFolder folder) {
        nameText.setText(folder.name);
    }
}
