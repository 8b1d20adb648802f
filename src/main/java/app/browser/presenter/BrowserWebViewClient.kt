/*
 * Steers navigation in BrowserActivity's WebView. Every page start injects the JS bridge again,
 * and every navigation request is taken over. An http(s) URL is either read as a login result,
 * posted on EventBus before the activity closes, or loaded in the same WebView. Other schemes go
 * to the system as a browsable VIEW intent.
 */
package app.browser.presenter

import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util2.showToastIfNotEmpty
import com.dramerex.android.R
import com.dramerex.android.event.OnDiscordLoginCode
import com.dramerex.android.event.OnTwitchTokenCode
import com.dramerex.android.feature.browser.BrowserActivity
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * WebViewClient implementation for BrowserActivity
 */
class BrowserWebViewClient(private val activity: BrowserActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // 页面开始加载时，确保 JavaScript 接口已注入
        activity.jsBridge?.injectJs(activity.binding.webView)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        Timber.d("shouldOverrideUrlLoading : ${request.url}")
        // Branch order matters: access_denied is checked before the Twitch and Discord patterns,
        // so a cancelled login only toasts and closes.
        if (request.url.toString().startsWith("http")) {
            if (request.url.toString().contains("?error=access_denied")) {
                showToastIfNotEmpty(activity, activity.getString(R.string.login_cancel))
                activity.finish()
            } else if (request.url.toString().contains("link/auth/twitch#access_token=")) {
                // For a URL ending in link/auth/twitch#access_token=abc&scope=x, the token is abc.
                // The first occurrence of token= is used.
                val token = request.url.toString().substringAfter("token=").substringBefore("&")
                EventBus.getDefault().post(OnTwitchTokenCode(token))
                activity.finish()
            } else if (request.url.toString().contains("link/auth?code=")) {
                // Everything after code= is taken, so any later query parameters stay in the
                // posted code.
                EventBus.getDefault().post(OnDiscordLoginCode(request.url.toString().substringAfter("code=")))
                activity.finish()
            } else {
                view.loadUrl(request.url.toString())
            }
        } else {
            try {
                Timber.d("shouldOverrideUrlLoading: 开始跳转")
                val intent = Intent(Intent.ACTION_VIEW, request.url)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // Clearing component and selector leaves the system to pick a handler by the URI
                // alone. A missing handler is only logged below.
                intent.component = null
                intent.selector = null
                activity.startActivity(intent)
            } catch (e: Exception) {
                Timber.d("shouldOverrideUrlLoading Exception: ${e.localizedMessage}")
            }
        }
        return true
    }
}
