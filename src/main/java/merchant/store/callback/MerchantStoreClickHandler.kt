/*
 * Routes a click on one of four store-screen views. Each handler is built around one view,
 * compares it with the binding's views and ignores the emitted item. Each sale panel opens
 * MerchantStoreDetailActivity with the matching stored score item's type, score and total. The
 * tips view opens the browser route.
 */
package merchant.store.callback

import android.view.View
import app.ext.buildThemeParam
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityMerchantStoreBinding
import com.dramerex.android.feature.merchant.store.MerchantStoreActivity
import com.dramerex.android.feature.merchant.store.detail.MerchantStoreDetailActivity
import io.reactivex.functions.Consumer

class MerchantStoreClickHandler<T : Any>(
    private val view: View,
    private val binding: ActivityMerchantStoreBinding,
    private val activity: MerchantStoreActivity
) : Consumer<T> {
    override fun accept(it: T) {
        if (view == binding.merchantStorePreSale) {
            activity.apply {
                // firstScoreItem stays null until MerchantStoreScoreResponseHandler stores the
                // PRE_SALE entry, so a click before the score loads does nothing.
                val item = firstScoreItem
                if (item != null) {
                    MerchantStoreDetailActivity.navigate(
                        "PRE_SALE",
                        item.score,
                        item.total
                    )
                }
            }
        } else if (view == binding.merchantStoreOnSale) {
            activity.apply {
                // This is filled from the IN_SALE entry; while it is null the click is ignored.
                val item = secondScoreItem
                if (item != null) {
                    MerchantStoreDetailActivity.navigate(
                        "IN_SALE",
                        item.score,
                        item.total
                    )
                }
            }
        } else if (view == binding.merchantStoreAfterSale) {
            activity.apply {
                // This is filled from the AFTER_SALE entry by the score handler; a null value
                // means no navigation.
                val item = thirdScoreItem
                if (item != null) {
                    MerchantStoreDetailActivity.navigate(
                        "AFTER_SALE",
                        item.score,
                        item.total
                    )
                }
            }
        } else if (view == binding.merchantStoreTips) {
            activity.run {
                // Opens /router/browser with merchant_tips_title as the title, the tips page
                // address with buildThemeParam() as its query, and isTips set to true.
                ARouter.getInstance()
                    .build("/router/browser")
                    .withString(
                        "title",
                        this.getString(R.string.merchant_tips_title)
                    )
                    .withString(
                        "url",
                        "https://m.app.example/tips/?${buildThemeParam()}"
                    )
                    .withBoolean("isTips", true)
                    .navigation()
            }
        }

    }

}
