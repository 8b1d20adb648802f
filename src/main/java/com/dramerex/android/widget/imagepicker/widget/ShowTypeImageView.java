package com.dramerex.android.widget.imagepicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The thumbnail of a grid cell, kept square by its cell.
 */
public class ShowTypeImageView extends AppCompatImageView {
    public ShowTypeImageView(Context context) {
        super(context);
    }

    public ShowTypeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
