/*
 * Opens the image previewer for one message image whenever an event arrives, ignoring the emitted
 * value; nothing happens if the image has no URL.
 */
package app.message.provider

import android.app.Activity
import android.view.View
import app.imagepicker.ui.ImagePicker
import app.util.CommonUtils
import com.dramerex.android.entity.imbean.IMImage
import io.reactivex.functions.Consumer

class ImagePreviewConsumer(
    private val view: View,
    private val image: IMImage
) : Consumer<Any> {

    override fun accept(it: Any) {
        // The view's context must be an Activity, or this cast throws.
        val activity = view.context as Activity
        image.url?.let {
            ImagePicker.previewImages(
                activity, CommonUtils.singletonList(it)
            )
        }
    }
}
