/*
 * Takes the first selected image and rejects it with a toast when it is 5 MB or larger. Otherwise
 * it shows the image as the room cover, stores its file Uri on the presenter, clears
 * notPassedCoverStatus, resets the cover hint's text and color, and refreshes the confirm state.
 */
package app.feature.ellavio.topic

import android.net.Uri
import android.view.View
import app.ext.loadImageUrl
import app.ui.picker.bean.ImageItem
import app.ui.picker.listener.ImageSelectListener
import com.dramerex.android.R
import com.dramerex.android.feature.explore.voice.team.lifestyle.EllaVioLifeStyleFragment
import java.io.File

/**
 * 选择房间封面结果回调
 */
class RoomCoverPickCallback (private val fragment: EllaVioLifeStyleFragment) : ImageSelectListener{
    override fun onImagesSelected(list: ArrayList<ImageItem>) {
        // An empty list throws here, and any images after the first are ignored.
        val path = list[0].path
        if (path != null){
            val file = File(path)
            // Integer division gives whole KB. 5 shl 10 is 5120, so a 5,242,880-byte file gives
            // 5120 and is rejected.
            val size = file.length() / 1024
            if (size >= (5 shl 10)){
                // 封面图片大小必须小于5MB hint
                fragment.showToast(R.string.meet_cover_size_hint)
                return
            }

            // 加载图片并显示
            val cover = fragment.binding.roomSettingCover
            loadImageUrl(cover, path)
            fragment.binding.roomSettingCoverAdd.visibility = View.GONE
            fragment.presenter.pageUri = Uri.fromFile(file)
            fragment.notPassedCoverStatus = ""
            fragment.binding.roomSettingCoverHint.setTextColor(
                fragment.requireActivity().getColor(
                    R.color.textHint))
            fragment.binding.roomSettingCoverHint.text = fragment.getString(R.string.room_setting_cover_hint)
            fragment.updateConfirmState()
        }
    }
}
