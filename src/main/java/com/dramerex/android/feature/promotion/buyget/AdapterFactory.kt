/*
 * Supplies a new PromotionsAdapter as the lazy initializer in PromotionsBuyFragment.
 */
package com.dramerex.android.feature.promotion.buyget

import com.dramerex.android.feature.promotion.discount.PromotionsAdapter

object AdapterFactory : () -> PromotionsAdapter {
    override fun invoke(): PromotionsAdapter {
        return PromotionsAdapter()
    }
}
