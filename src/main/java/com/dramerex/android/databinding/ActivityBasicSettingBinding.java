/*
 * A ViewBinding that declares no fields or factory methods; getRoot is the only method it defines.
 */
package com.dramerex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityBasicSettingBinding implements ViewBinding {
    @Override
    @NonNull
    public View getRoot() {
        return null;
    }
}
