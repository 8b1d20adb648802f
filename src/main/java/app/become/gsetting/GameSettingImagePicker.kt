/*
 * Action-sheet listener that opens a single-image picker for the step-one screenshot and feeds the
 * chosen file back into the fragment. onItemClick builds the picker configuration (one image, GIFs
 * filtered out, camera, preview, 4:3 crop) and launches it. ImagePickCallback then records the
 * path, sets the skill type, shows the image and starts the upload.
 */
package app.become.gsetting

import app.imagepicker.ui.PickerCallbackAdapter
import app.imagepicker.ui.PickerConfig
import app.ui.picker.builder.PickerBuilder
import app.ui.picker.bean.ImageItem
import app.ui.picker.bean.MimeType
import app.ui.picker.listener.ImageSelectListener
import com.dramerex.android.feature.become.gsetting.GameSettingStep1Fragment
import com.dramerex.android.widget.ActionSheetDialog

class GameSettingImagePicker(private val fragment: GameSettingStep1Fragment) :
    ActionSheetDialog.ItemClickListener {
    /**
     * The tapped position is ignored, so every item in the sheet opens the same picker.
     */
    override fun onItemClick(position: Int) {
        val activity = fragment.requireActivity()
        val callback = ImagePickCallback(fragment)
        // crop with a 4:3 ratio
        val cropRatioX = 4
        val cropRatioY = 3
        val crop = true
        val builder = PickerBuilder(PickerConfig())
        val options = builder.selectConfig
        options.maxCount = 1
        options.selectionMode = 0
        options.spanCount = 3
        builder.mimeTypes(MimeType.ofImage())
        // The remaining options are set on filtered's selectConfig, and pick is called on
        // filtered, so these settings go with the builder that launches.
        val filtered = builder.filterMimeTypes(MimeType.GIF)
        val filteredOptions = filtered.selectConfig
        filteredOptions.cropEnabled = crop
        filteredOptions.showCamera = true
        filteredOptions.previewEnabled = true
        filteredOptions.cropMargin = 50
        filteredOptions.cropStyle = 1
        filteredOptions.cropRatioX = cropRatioX
        filteredOptions.cropRatioY = cropRatioY
        filteredOptions.circleCrop = false
        filtered.pick(activity, PickerCallbackAdapter(activity, callback))
    }

    private class ImagePickCallback(private val fragment: GameSettingStep1Fragment) : ImageSelectListener {
        override fun onImagesSelected(data: ArrayList<ImageItem>?) {
            // A null path returns before any state changes, so the view model is only touched once
            // a path exists.
            val result = data!![0].path ?: return

            // Set to S here; the delete action in GameSettingStep1ClickHandler resets it to null.
            fragment.viewModel.skillDTO.skillType = "S"

            // The path is stored first, so it is in the view model before showScreenshot and
            // uploadScreenshot run.
            fragment.viewModel.uploadFilePath = result
            fragment.showScreenshot(result)
            fragment.uploadScreenshot()
        }
    }
}
