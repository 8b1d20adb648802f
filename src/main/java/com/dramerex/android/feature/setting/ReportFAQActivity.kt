/*
 * Shows a FAQ page in a WebView under a toolbar and sends clicks on the report button to
 * ReportFaqClickConsumer. The back key first moves back through the page's own history and leaves
 * the screen only when there is none.
 */
package com.dramerex.android.feature.setting

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import app.helper.setStatusBarColor
import app.ui.settings.ReportFaqClickConsumer
import app.ui.settings.ReportWebChromeClient
import app.ui.settings.ReportWebViewClient
import app.util2.ClickErrorLogger
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityReportFaqBinding
import com.jakewharton.rxbinding3.view.clicks
import app.ext.activityViewBinding
import app.ext.buildThemeParam
import app.ext.showTitleWithBack
import timber.log.Timber

@Route(path = "/router/reportFaq")
class ReportFAQActivity : AbsCompatActivity() {

    private val binding by activityViewBinding(ActivityReportFaqBinding::inflate)

    override fun onBackPressed() {
        // Back goes through web history first, so leaving the screen takes as many presses as
        // pages were opened.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarColor(getColor(R.color.colorPrimary))
        setSupportActionBar(binding.toolbar)
        showTitleWithBack(title = getString(R.string.faq), true)

        binding.run {
            // If the WebView setup throws a NullPointerException, it is logged, and the page below
            // still loads with whatever settings were applied before the failure.
            try {
                with(webView.settings) {
                    javaScriptEnabled = true
                    javaScriptCanOpenWindowsAutomatically = true
                    // No cache, so every open fetches the page from the network again.
                    cacheMode = WebSettings.LOAD_NO_CACHE
                    domStorageEnabled = true
                    useWideViewPort = true
                    loadWithOverviewMode = true
                    mediaPlaybackRequiresUserGesture = false
                }
                // This switch is static and applies to every WebView in the process, not only this
                // one.
                WebView.setWebContentsDebuggingEnabled(false)
                webView.webChromeClient = ReportWebChromeClient(this)
                webView.webViewClient = ReportWebViewClient()
            } catch (e: NullPointerException) {
                Timber.e(e)
            }
            // The query string comes from buildThemeParam.
            webView.loadUrl("https://m.service.example/FAQ/?${buildThemeParam()}")
            arrayOf<View?>(btnReport).forEach { view ->
                view?.clicks()?.subscribe(ReportFaqClickConsumer(view, this, this@ReportFAQActivity), ClickErrorLogger)
            }
            Unit
        }
    }

}
