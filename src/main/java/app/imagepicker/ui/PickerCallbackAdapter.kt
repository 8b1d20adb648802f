/*
 * Links the picker's result callbacks to an ImageSelectListener. Selected images, which may be
 * null, pass straight through. Errors are not forwarded; their message is shown as a toast on the
 * given activity.
 */
package app.imagepicker.ui

import android.app.Activity
import app.ui.picker.bean.ImageItem
import app.ui.picker.bean.PickerError
import app.ui.picker.listener.ImageSelectListener
import app.ui.picker.listener.PickResultListener
import app.util2.showToastIfNotEmpty
import java.util.ArrayList

class PickerCallbackAdapter(
    private val activity: Activity,
    private val listener: ImageSelectListener
) : PickResultListener {
    override fun onImagesSelected(result: ArrayList<ImageItem>?) {
        listener.onImagesSelected(result)
    }

    override fun onError(error: PickerError?) {
        activity.showToastIfNotEmpty(error?.message)
    }
}
