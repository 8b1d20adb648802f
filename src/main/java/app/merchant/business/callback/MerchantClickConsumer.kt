/*
 * Routes a click on one of the merchant business entries by comparing the view given at
 * construction with the binding's entry views. The market and customer entries open their routes
 * through CommonUtils, and the tips entry opens the browser route; any other view does nothing.
 */
package app.merchant.business.callback

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import app.ext.buildThemeParam
import app.util.CommonUtils
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityMerchantBusinessBinding
import com.dramerex.android.feature.merchant.business.MerchantBusinessActivity
import io.reactivex.functions.Consumer

class MerchantClickConsumer<T>(
    private val view: View,
    private val binding: ActivityMerchantBusinessBinding,
    private val activity: MerchantBusinessActivity
) : Consumer<Any> {

    override fun accept(t: Any) {
        // The emitted value must be Unit, or this cast throws.
        t as Unit
        when (view) {
            binding.businessMarketEnter -> CommonUtils.navigateRoute("/router/epalPromotions", "path", "/router/epalPromotions")
            binding.businessCustomerEnter -> CommonUtils.navigateRoute("/router/customerManagement", "path", "/router/customerManagement")
            // The browser route gets a localized title, a URL whose query is built by
            // buildThemeParam, and the isTips flag set to true.
            binding.businessTipstEnter -> ARouter.getInstance().build("/router/browser")
                .withString("title", activity.getString(R.string.merchant_tips_title))
                .withString("url", "https://m.app.example/tips/?${activity.buildThemeParam()}")
                .withBoolean("isTips", true).navigation()
        }
    }
}
