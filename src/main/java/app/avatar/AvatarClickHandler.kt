package app.avatar

import android.view.View
import app.imagepicker.ui.PickCallbackImpl
import app.imagepicker.ui.PickerCallbackAdapter
import app.imagepicker.ui.PickerConfig
import app.model.user.AppUtils
import app.ui.filter.picker.bean.MimeType
import app.ui.filter.picker.bean.PickerError
import app.ui.filter.picker.bean.config.SelectConfig
import app.ui.filter.picker.builder.PickerBuilder
import app.ui.filter.picker.listener.ImageSelectListener
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityAvatarBinding
import com.dramerex.android.feature.avatar.AvatarActivity
import com.dramerex.android.widget.imagepicker.activity.multi.MultiImagePickerActivity
import io.reactivex.functions.Consumer

/**
 * Acts on the view it was built with; views other than the avatar controls and upload button do
 * nothing.
 */
class AvatarClickHandler(private val view:View,
                         private val binding:ActivityAvatarBinding,
                         private val activity: AvatarActivity): Consumer<Unit> {
    override fun accept(t: Unit?) {
        when (view) {
            binding.avatarSubmit, binding.avatarGroup -> {
                val memberType = AppUtils.currentUser.memberType
                // Any member type other than "SVIP", including null or blank, gets the crop
                // picker.
                if (memberType.isNullOrBlank() || memberType != "SVIP") {
                    val listener = AvatarCropPickListener(activity)
                    val builder = PickerBuilder(PickerConfig())
                    builder.selectConfig.apply {
                        selectionMode = 1
                        spanCount = 0
                        maxCount = 3
                    }
                    builder.setMimeTypes(MimeType.ofImage())
                    // The builder returned by withMimeType is the one started, so these settings
                    // go on it.
                    val gifBuilder = builder.withMimeType(MimeType.GIF)
                    gifBuilder.selectConfig.apply {
                        enablePreview = true
                        enableOriginal = true
                        enableCompress = true
                        compressMaxSize = 50
                        minCount = 1
                        minWidth = 1
                        minHeight = 1
                        enableGif = false
                    }
                    gifBuilder.start(activity, PickCallbackImpl(activity, listener))
                }  else {
                    // SVIP members use the multi-image picker, which also accepts GIF avatars
                    val listener: ImageSelectListener = AvatarImagePickListener(activity)
                    val pickerConfig = PickerConfig()
                    val filterConfig = SelectConfig()
                    filterConfig.selectionMode = 1
                    filterConfig.spanCount = 0
                    filterConfig.maxCount = 3
                    val imageTypes = MimeType.ofImage()
                    // A null or empty type list leaves the config's own mimeTypes as they were.
                    if (imageTypes != null && imageTypes.size != 0) {
                        filterConfig.mimeTypes = imageTypes
                    }
                    filterConfig.enablePreview = true
                    filterConfig.enableOriginal = true
                    filterConfig.enableCompress = true
                    filterConfig.compressMaxSize = 50
                    filterConfig.minCount = 1
                    filterConfig.minWidth = 1
                    filterConfig.minHeight = 1
                    filterConfig.enableGif = false
                    val adapter =
                        PickerCallbackAdapter(activity, listener)
                    // Later assignments override the values set above: compression and original
                    // are turned off and the grid gets 3 columns.
                    filterConfig.selectionMode = 1
                    val mimeTypes = MimeType.ofVideo()
                    if (mimeTypes != null) {
                        // Video types are removed so only images remain selectable.
                        filterConfig.mimeTypes?.removeAll(mimeTypes)
                    }
                    filterConfig.enableCompress = false
                    filterConfig.enableSingle = true
                    filterConfig.enableVideo = false
                    filterConfig.enableOriginal = false
                    filterConfig.spanCount = 3
                    if (filterConfig.forceMinSize) {
                        filterConfig.minWidth = 1
                        filterConfig.minHeight = 1
                    }
                    // If no types remain, the adapter receives the MIMETYPES_EMPTY code and a
                    // toast is shown instead of opening the picker.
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
                // Uploads only when the activity holds a non-null imageUri.
                activity.imageUri?.let { activity.presenter.uploadAvatar(it, activity.imageFilePath) }
            }
            else -> {}
        }
    }

}
