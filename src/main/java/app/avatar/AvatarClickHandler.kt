/*
 * Routes clicks on the avatar screen and starts either an image picker or an upload retry. As an
 * RxJava Consumer<Unit> it is driven by a click stream, one handler per view, and the view it was
 * built with decides the branch. Users who are not SVIP get a single-select builder-based picker
 * with square cropping and GIF passed to filterMimeTypes, whose picks reach
 * AvatarCropPickListener. SVIP users get MultiImagePickerActivity with an image-only, crop-free
 * config whose picks reach AvatarImagePickListener. The fail icon re-sends the URI and path the
 * activity last stored.
 */
package app.avatar

import android.view.View
import app.imagepicker.ui.PickerCallbackAdapter
import app.imagepicker.ui.PickerConfig
import app.model.user.AppUtils
import app.ui.picker.bean.MimeType
import app.ui.picker.bean.PickerError
import app.ui.picker.bean.config.SelectConfig
import app.ui.picker.builder.PickerBuilder
import app.ui.picker.listener.ImageSelectListener
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityAvatarBinding
import com.dramerex.android.feature.avatar.AvatarActivity
import com.dramerex.android.widget.imagepicker.activity.multi.MultiImagePickerActivity
import io.reactivex.functions.Consumer

class AvatarClickHandler(private val view:View,
                         private val binding:ActivityAvatarBinding,
                         private val activity: AvatarActivity): Consumer<Unit> {
    /**
     * The emitted Unit is ignored; the branch is chosen by comparing the bound view against the
     * binding's views.
     */
    override fun accept(t: Unit?) {
        when (view) {
            binding.avatarSubmit, binding.avatarGroup -> {
                val memberType = AppUtils.currentUser.memberType
                // Any value other than exactly "SVIP", including null or blank, takes the cropping
                // picker.
                if (memberType.isNullOrBlank() || memberType != "SVIP") {
                    val listener = AvatarCropPickListener(activity)
                    val builder = PickerBuilder(PickerConfig())
                    builder.selectConfig.apply {
                        selectionMode = 1
                        spanCount = 0
                        maxCount = 3
                    }
                    builder.mimeTypes(MimeType.ofImage())
                    // Configuration continues on the builder returned here, and that builder is
                    // the one that opens the picker.
                    val gifBuilder = builder.filterMimeTypes(MimeType.GIF)
                    gifBuilder.selectConfig.apply {
                        showCamera = true
                        previewEnabled = true
                        cropEnabled = true
                        cropMargin = 50
                        cropStyle = 1
                        cropRatioX = 1
                        cropRatioY = 1
                        circleCrop = false
                    }
                    gifBuilder.pick(activity, PickerCallbackAdapter(activity, listener))
                }  else {
                    // SVIP members use the multi-image picker, which also accepts GIF avatars
                    val listener: ImageSelectListener = AvatarImagePickListener(activity)
                    val pickerConfig = PickerConfig()
                    val filterConfig = SelectConfig()
                    filterConfig.selectionMode = 1
                    filterConfig.spanCount = 0
                    filterConfig.maxCount = 3
                    val imageTypes = MimeType.ofImage()
                    // The image set replaces the config's mimeTypes only when it is non-null and
                    // non-empty; otherwise the default from SelectConfig stays.
                    if (imageTypes != null && imageTypes.size != 0) {
                        filterConfig.mimeTypes = imageTypes
                    }
                    filterConfig.showCamera = true
                    filterConfig.previewEnabled = true
                    filterConfig.cropEnabled = true
                    filterConfig.cropMargin = 50
                    filterConfig.cropStyle = 1
                    filterConfig.cropRatioX = 1
                    filterConfig.cropRatioY = 1
                    filterConfig.circleCrop = false
                    val adapter =
                        PickerCallbackAdapter(activity, listener)
                    // Later assignments override the values set above: cropping and preview
                    // are turned off and the grid gets 3 columns.
                    filterConfig.selectionMode = 1
                    val mimeTypes = MimeType.ofVideo()
                    if (mimeTypes != null) {
                        // Video types are removed from whatever set mimeTypes now holds, so the
                        // list reaching the check below has no video entries.
                        filterConfig.mimeTypes?.removeAll(mimeTypes)
                    }
                    filterConfig.cropEnabled = false
                    filterConfig.enableSingle = true
                    filterConfig.enableVideo = false
                    filterConfig.previewEnabled = false
                    filterConfig.spanCount = 3
                    if (filterConfig.cropEnabled) {
                        filterConfig.cropRatioX = 1
                        filterConfig.cropRatioY = 1
                    }
                    // If filtering left no types, the adapter gets the MIMETYPES_EMPTY code
                    // through AppUtils.setMediaType, a toast is shown and the picker is not
                    // opened.
                    if (filterConfig.mimeTypes == null || filterConfig.mimeTypes?.isEmpty() == true) {
                        AppUtils.setMediaType(adapter, PickerError.MIMETYPES_EMPTY.code)
                        pickerConfig.showToast(
                            activity,
                            activity.getString(R.string.picker_str_tip_mimeTypes_empty)
                        )
                        return
                    }
                    MultiImagePickerActivity.start(activity, filterConfig, pickerConfig, adapter)
                }

            }
            binding.avatarUploadFailIcon -> {
                // A retry happens only when the activity still holds a URI; imageFilePath is
                // passed as it is.
                activity.imageUri?.let { activity.presenter.uploadAvatar(it, activity.imageFilePath) }
            }
            else -> {}
        }
    }

}
