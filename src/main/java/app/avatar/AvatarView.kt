package app.avatar

import android.net.Uri
import app.base.PaymentView

/**
 * The avatar screen's contract: PaymentView's members, and showPreview for a picked image that is
 * not yet uploaded.
 */
interface AvatarView:PaymentView {
    fun showPreview(uri: Uri, filePath: String)
}
