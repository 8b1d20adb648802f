/*
 * Uploads the first picked item through the activity's presenter, with the same 5 MB limit in
 * whole KB for both kinds of file. A GIF is sent as picked, using its own URI and path, while any
 * other image is sent only through its cropped file and is skipped when cropUrl is null.
 */
package app.avatar

import android.net.Uri
import app.ui.picker.bean.ImageItem
import app.ui.picker.bean.MimeType
import app.ui.picker.listener.ImageSelectListener
import app.util2.showToast
import com.dramerex.android.R
import com.dramerex.android.feature.avatar.AvatarActivity
import java.io.File

class AvatarImagePickListener(private val activity: AvatarActivity) : ImageSelectListener {
    override fun onImagesSelected(imageItems: ArrayList<ImageItem>?) {
        imageItems!![0]?.let {
            if (MimeType.isGif(it.mimeType)) {
                if(File(it.path).length() / 1024 >= 5 * 1024) {
                    activity.showToast(R.string.avatar_size_hint)
                    return
                }
                activity.presenter.uploadAvatar(it.uri, it.path)
            } else {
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
}
