package com.dramerex.android.widget.imagepicker.widget.cropimage;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image being cropped; reset puts it back as it was first shown.
 */
public class CropImageView extends AppCompatImageView {
    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        setImageMatrix(new Matrix());
        setScaleType(ScaleType.FIT_CENTER);
    }
}
