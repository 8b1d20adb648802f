/*
 * Binds FragmentPromotionsBinding to an already inflated view for PromotionsBuyFragment's
 * fragmentViewBinding delegate.
 */
package com.dramerex.android.feature.promotion.buyget

import android.view.View
import com.dramerex.android.databinding.FragmentPromotionsBinding

object FragmentBinder : (View) -> FragmentPromotionsBinding {
    override fun invoke(view: View): FragmentPromotionsBinding {
        return FragmentPromotionsBinding.bind(view)
    }
}
