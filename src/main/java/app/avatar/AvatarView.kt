package app.avatar

import android.net.Uri
import app.base.BaseView

/**
 * The avatar screen's contract: BaseView's members, and showPreview for a picked image that is
 * not yet uploaded.
 */
interface AvatarView:BaseView {
    fun showPreview(uri: Uri, filePath: String)
}
