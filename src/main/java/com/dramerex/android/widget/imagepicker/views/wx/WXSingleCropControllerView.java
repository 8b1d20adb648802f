/*
 * Title bar for the single-image crop screen: a white bar whose back image calls cancel, a title,
 * and a right-hand button with a rounded background in the theme color, which getCompleteView
 * returns as the complete view. attachCropImageView pushes the crop view down by a top margin of
 * dp(50), placing it below the bar. applyTransparentStatusBar sets the status bar to white.
 */
package com.dramerex.android.widget.imagepicker.views.wx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.user.AppUtils;
import app.ui.picker.PickerSettings;

import com.dramerex.android.R;
import com.dramerex.android.widget.imagepicker.views.base.SingleCropControllerView;
import com.dramerex.android.widget.imagepicker.widget.cropimage.CropImageView;

public class WXSingleCropControllerView extends SingleCropControllerView {
    public TextView titleText;
    public TextView rightBtnText;

    public WXSingleCropControllerView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.picker_wx_crop_titlebar;
    }

    @Override
    public void bindViews(View view) {
        RelativeLayout titleBar = view.findViewById(R.id.mTitleBar);
        ImageView backImage = view.findViewById(R.id.iv_back);
        titleText = view.findViewById(R.id.tv_title);
        rightBtnText = view.findViewById(R.id.tv_rightBtn);
        // 0xFFFFFFFF is opaque white in ARGB, matching the white status bar set below.
        titleBar.setBackgroundColor(0xFFFFFFFF);
        //设置圆角和颜色
        GradientDrawable drawable = new GradientDrawable();
        //设置形状
        drawable.setCornerRadius(dp(2));
        // A new GradientDrawable is a rectangle by default, so the button gets the theme color
        // with slightly rounded corners.
        drawable.setColor(PickerSettings.themeColor);
        rightBtnText.setBackground(drawable);
        backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        rightBtnText.setText(getContext().getString(R.string.picker_str_title_crop_right));
        titleText.setText(getContext().getString(R.string.picker_str_title_crop));
    }

    @Override
    public void attachCropImageView(CropImageView mCropImageView, ViewGroup.MarginLayoutParams params) {
        params.topMargin = dp(50);
        mCropImageView.setLayoutParams(params);
    }

    @Override
    public void applyTransparentStatusBar() {
        // The cast requires the view's context to be an Activity; any other context throws
        // ClassCastException here.
        AppUtils.setStatusBar((Activity) getContext(), Color.WHITE, false, true);
    }

    @Override
    public View getCompleteView() {
        return rightBtnText;
    }
}
