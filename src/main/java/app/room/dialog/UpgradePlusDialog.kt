/*
 * Holds the upgrade dialog's reference, context and title; UpgradePlusClickHandler reports the
 * title to its listener and then dismisses the dialog. The companion object offers static helpers
 * that open the user agreement and privacy policy pages in an in-app browser.
 */
package app.room.dialog

import android.content.Context
import android.view.View
import app.ui.dialog.BindingDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogUpgradePlusSubscribeBinding

/**
 * UpgradePlusDialog的数据持有类
 * 用于升级会员计划
 */
class UpgradePlusDialog {
    /**
     * BindingDialog引用，用于在点击后关闭Dialog
     */
    var bindingRef: BindingDialog<DialogUpgradePlusSubscribeBinding>? = null

    /**
     * 上下文引用
     */
    lateinit var context: Context

    /**
     * 标题
     */
    var title: String = ""

    companion object {
        /**
         * 打开用户协议
         */
        @JvmStatic
        fun openUserAgreement(context: Context, view: View) {
            val title = context.getString(R.string.user_agreement)
            
            // Navigates through ARouter to the browser route, passing the localized title and a
            // fixed page URL as extras; context is used only for the string lookup.
            ARouter.getInstance()
                .build("/router/browser")
                .withString("title", title)
                .withString("url", "https://policies.example/terms.html")
                .navigation()
        }

        /**
         * 打开隐私政策
         */
        @JvmStatic
        fun openPrivacyPolicy(context: Context, view: View) {
            val title = context.getString(R.string.privacy_policy)
            
            // Uses the same route and extra keys as openUserAgreement and differs only in the
            // title resource and URL.
            ARouter.getInstance()
                .build("/router/browser")
                .withString("title", title)
                .withString("url", "https://policies.example/privacy-policy.html")
                .navigation()
        }
    }
}
