/*
 * Asks the browser activity to take audio focus again whenever a dialog is dismissed.
 */
package app.browser.presenter

import app.helper.DialogManager
import com.dramerex.android.feature.browser.BrowserActivity

class BrowserDialogCallback(private val activity: BrowserActivity) : DialogManager.DialogListener {
    override fun onShow() {
    }

    override fun onDismiss() {
        activity.requestAudioFocus()
    }

    override fun onCancel() {
    }
}
