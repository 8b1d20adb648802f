/*
 * A picker controller bar that contributes only a layout and a height. Every callback body is
 * empty, and each getter asked for a clickable view returns null, so none of the picker's
 * selection, folder or title updates change it.
 */
package com.dramerex.android.widget.imagepicker.views.wx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import app.ui.picker.bean.ImageFolder;
import app.ui.picker.bean.ImageItem;
import app.ui.picker.bean.config.PickerState;

import com.dramerex.android.R;
import com.dramerex.android.widget.imagepicker.views.base.PickerControllerView;

import java.util.ArrayList;

public class BottomBar extends PickerControllerView {
    public BottomBar(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pick_bottom_bar;
    }

    @Override
    public int getViewHeight() {
        return dp(50);
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void bindViews(View view) {

    }

    @Override
    public View getCanClickToIntentPreviewView() {
        return null;
    }

    /**
     * Neither selectedList nor state is read here, so selection changes leave the bar exactly as
     * its layout drew it.
     */
    @Override
    @SuppressLint({"DefaultLocale", "UseCompatLoadingForDrawables"})
    public void refreshCompleteViewState(ArrayList<ImageItem> selectedList, final PickerState state) {
    }

    @Override
    public View getCanClickToCompleteView() {
        return null;
    }

    @Override
    public void onFolderListToggled(boolean open) {

    }

    @Override
    public View getCanClickToToggleFolderListView() {
        return null;
    }

    @Override
    public void onFolderSelected(ImageFolder folder) {

    }
}
