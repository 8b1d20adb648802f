package app.ui.picker.listener;

import app.ui.picker.bean.PickerError;

/**
 * An ImageSelectListener that is also told when a pick ends without a result.
 */
public interface PickResultListener extends ImageSelectListener {
    void onError(PickerError error);
}
