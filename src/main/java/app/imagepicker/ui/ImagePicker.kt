package app.imagepicker.ui

import android.app.Activity
import app.ui.picker.bean.ImageItem
import app.ui.picker.bean.MimeType
import app.ui.picker.builder.PickerBuilder
import app.ui.picker.listener.ImageSelectListener
import com.dramerex.android.entity.response.Album
import com.dramerex.android.widget.imagepicker.activity.multi.MultiImagePickerActivity

/**
 * The app's ways into the picker: pick images from the device, or preview images by URL.
 */
object ImagePicker {

    /**
     * Picks up to maxCount images (no GIF filtering) and hands them to listener; errors only
     * show a toast.
     */
    @JvmStatic
    @JvmOverloads
    fun openImagePicker(
        activity: Activity,
        maxCount: Int,
        listener: ImageSelectListener,
        previewEnabled: Boolean = true,
        cropEnabled: Boolean = false
    ) {
        PickerBuilder(PickerConfig())
            .maxCount(maxCount)
            .mimeTypes(MimeType.ofImage())
            .previewEnabled(previewEnabled)
            .cropEnabled(cropEnabled)
            .pick(activity, PickerCallbackAdapter(activity, listener))
    }

    /**
     * Pages through the images at urls, from position. mode is the album mode the preview's like
     * and delete buttons read (see PickerConfig.maxCount); albums are the rows behind the urls.
     */
    @JvmStatic
    @JvmOverloads
    fun previewImages(
        activity: Activity,
        urls: List<String>,
        position: Int = 0,
        mode: Int = 0,
        albums: List<Album> = listOf()
    ) {
        val items = ArrayList<ImageItem>()
        for (url in urls) {
            items.add(ImageItem().apply { path = url })
        }
        MultiImagePickerActivity.preview(activity, items, position, PickerConfig(true, mode, albums))
    }
}
