/*
 * Holds the injected PromotionApi and the lateinit MerchantStoreListener view, which must be
 * assigned before MerchantStoreActivity calls showLoading.
 */
package com.dramerex.android.feature.merchant.store

import app.account.PromotionApi
import com.dramerex.android.app.AbsPresenter
import javax.inject.Inject
import merchant.store.callback.MerchantStoreListener

class MerchantStorePresenter @Inject constructor() : AbsPresenter() {

    @Inject
    lateinit var service: PromotionApi

    lateinit var view: MerchantStoreListener
}
