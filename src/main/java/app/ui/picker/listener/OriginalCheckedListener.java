/*
 * Records the preview's original box in the static PickerSettings.isOriginal, a picker-wide flag
 * shared by every screen that reads it.
 */
package app.ui.picker.listener;

import android.widget.CompoundButton;

import app.ui.picker.PickerSettings;
import com.dramerex.android.widget.imagepicker.views.wx.WXPreviewControllerView;

/**
 * The preview's original box: whether the picked files are returned uncompressed.
 */
public class OriginalCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final WXPreviewControllerView view;

    public OriginalCheckedListener(WXPreviewControllerView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unlike SelectCheckedListener, nothing filters out changes made from code, so every state
        // change is recorded.
        PickerSettings.isOriginal = isChecked;
    }
}
