/*
 * Holds the view callback and promotion API that the activity reads directly to show loading and
 * fetch score items.
 */
package com.dramerex.android.feature.merchant.store.detail

import app.account.PromotionApi
import app.merchant.store.sale.SaleCallback
import com.dramerex.android.app.AbsPresenter
import javax.inject.Inject

class MerchantStoreDetailPresenter : AbsPresenter() {

    @Inject
    lateinit var view: SaleCallback

    @Inject
    lateinit var service: PromotionApi
}
