/*
 * Handles a completed cover pick: the first picked image's path is shown in the cover view, stored
 * as coverPath and uploaded, and the delete icon and submit button are refreshed.
 */
package app.become.gsetting

import android.view.View
import app.ext.loadImageUrl
import app.ui.picker.listener.ImageSelectListener
import app.ui.picker.bean.ImageItem
import com.dramerex.android.feature.become.gsetting.GameSettingStep2Fragment

class CoverPickListener(private val fragment: GameSettingStep2Fragment) : ImageSelectListener {
    override fun onImagesSelected(
        imageItems: ArrayList<ImageItem>?
    ) {
        // Only the first item is used, so a null or empty selection throws here.
        var url: String = imageItems!![0].path
        fragment.binding.ivCovers.loadImageUrl(url)
        fragment.viewModel.coverPath = url
        fragment.binding.ivDeleteCover.visibility = View.VISIBLE
        fragment.uploadCover()
        fragment.updateSubmitButton()
    }
}
