/*
 * One cell of the picker's image grid: it inflates picker_image_grid_item and, in bindViews,
 * caches the cell's child views in public fields so that other code can fill in each part of the
 * cell.
 */
package com.dramerex.android.widget.imagepicker.views.wx;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.picker.bean.config.PickerState;

import com.dramerex.android.R;
import com.dramerex.android.widget.imagepicker.views.base.PickerItemView;
import com.dramerex.android.widget.imagepicker.widget.ShowTypeImageView;

public class WXItemView extends PickerItemView {
    public ShowTypeImageView imageView;
    public View maskerView;
    public ImageView checkBoxImage;
    public TextView checkNumText;
    public ConstraintLayout checkBoxPanel;
    public TextView videoTimeText;
    public LinearLayout videoLayout;
    public PickerState pickerState;

    public WXItemView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.picker_image_grid_item;
    }

    /**
     * Each field stays null until this runs, and findViewById also gives null for any id that the
     * inflated layout lacks.
     */
    @Override
    public void bindViews(View view) {
        this.imageView = view.findViewById(R.id.mImageView);
        this.maskerView = view.findViewById(R.id.v_masker);
        this.checkBoxImage = view.findViewById(R.id.mCheckBox);
        this.checkNumText = view.findViewById(R.id.checkNum);
        this.checkBoxPanel = view.findViewById(R.id.mCheckBoxPanel);
        this.videoTimeText = view.findViewById(R.id.mVideoTime);
        this.videoLayout = view.findViewById(R.id.mVideoLayout);
    }

    /**
     * The whole checkBoxPanel is handed out as the check box view, not the smaller checkBoxImage
     * inside it.
     */
    @Override
    public View getCheckBoxView() {
        return checkBoxPanel;
    }

}
