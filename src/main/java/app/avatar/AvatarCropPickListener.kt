/*
 * Uploads the cropped file of the first picked item through the activity's presenter, unless that
 * file is 5 MB or larger.
 */
package app.avatar

import android.net.Uri
import app.ui.picker.bean.ImageItem
import app.ui.picker.listener.ImageSelectListener
import app.util2.showToast
import com.dramerex.android.R
import com.dramerex.android.feature.avatar.AvatarActivity
import java.io.File

class AvatarCropPickListener(private val activity: AvatarActivity) : ImageSelectListener {
    override fun onImagesSelected(imageItems: ArrayList<ImageItem>?) {
        imageItems!![0]?.let {
            val filePath = it.cropUrl
            filePath?.let { path ->
                if(File(path).length() / 1024 >= 5 * 1024) {
                    activity.showToast(R.string.avatar_size_hint)
                    return
                }
                activity.presenter.uploadAvatar(Uri.fromFile(File(path)), it.cropUrl)
            }
        }
    }
}
