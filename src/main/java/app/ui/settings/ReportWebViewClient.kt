/*
 * Keeps link navigation inside the same WebView by loading each requested URL itself; page start
 * and finish only defer to the defaults.
 */
package app.ui.settings

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class ReportWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        view.loadUrl(request.url.toString())
        // Returning true tells the WebView the load is already handled, so it does not load the
        // URL a second time.
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }


    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

    }
}
