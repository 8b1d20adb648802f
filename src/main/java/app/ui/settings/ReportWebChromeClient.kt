/*
 * Mirrors WebView load progress onto the report screen's binding. The progress bar shows the
 * current percent until the load completes, then hides, and loadingView hides once progress
 * reaches 90.
 */
package app.ui.settings

import android.view.View
import android.webkit.JsPromptResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.dramerex.android.databinding.ActivityReportFaqBinding

class ReportWebChromeClient(val binding: ActivityReportFaqBinding) : WebChromeClient() {

    /**
     * Only defers to the default prompt handling.
     */
    override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
        return super.onJsPrompt(view, url, message, defaultValue, result)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // Only exactly 100 hides the bar; any lower value, such as 45, makes it visible and sets
        // its progress to 45.
        if (newProgress == 100) {
            binding.progressBar.visibility = View.GONE
        } else {
            binding.progressBar.visibility = View.VISIBLE
            binding.progressBar.progress = newProgress
        }

        // loadingView hides from 90 up and this class never shows it again, so it stays hidden on later
        // loads.
        if (newProgress >= 90) {
            binding.loadingView.visibility = View.GONE
        }
    }
}
