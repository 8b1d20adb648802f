/*
 * Reacts to WebView chrome events for BrowserActivity. Page titles go to the toolbar, JavaScript
 * prompts go to the activity's jsBridge first, and load progress drives the progress bar. Each
 * callback reads and writes the activity's views directly, so its binding must exist before the
 * WebView reports events.
 */
package app.browser.presenter

import android.view.View
import android.webkit.JsPromptResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.ext.showTitleWithBack
import com.dramerex.android.feature.browser.BrowserActivity

/**
 * Chrome client of the browser page: JS bridge prompts, load progress and page title.
 */
class BrowserChromeClient(private val activity: BrowserActivity) : WebChromeClient() {
    
    companion object {
        /**
         * Called by onReceivedTitle. The back-title appears only when needTitle is set, but the
         * toolbar's title is cleared either way.
         */
        fun applyPageTitle(activity: BrowserActivity, title: String) {
            if (activity.needTitle) {
                showTitleWithBack(activity, title, true)
            }
            
            // Clear the toolbar's own title
            activity.binding.toolbar.setTitle("")
        }
    }
    
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        if (activity.live == null && !activity.isEventZone) {
            // Blank titles are skipped, as are titles found inside the current URL, such as a
            // title equal to the URL itself.
            if (!title.isNullOrBlank() && view?.url?.contains(title) != true) {
                activity.binding.toolbar.post {
                    applyPageTitle(activity, title)
                }
            }
            activity.invalidateOptionsMenu()
        }
    }
    
    override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
        activity.jsBridge?.let {
            // When a bridge exists, message and result are force-unwrapped, so null values throw.
            // Returning true tells the WebView the bridge answered the prompt.
            if (it.callJsPrompt(message!!, result!!)) {
                return true
            }
        }
        // 其他 prompt，走系统默认行为
        return super.onJsPrompt(view, url, message, defaultValue, result)
    }
    
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        val binding = activity.getActivityBinding()
        when {
            // Only 100 ends loading: the bar hides, the WebView shows and the audio controller
            // hides. Any other value shows the bar at that percentage.
            newProgress == 100 -> {
                binding.progressBar.visibility = View.GONE
                binding.webView.visibility = View.VISIBLE
                activity.audioController.hide()
            }
            else -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.progress = newProgress
            }
        }
    }
}
