/*
 * Holds the view callback and MerchantApi that the activity uses; both are lateinit and must be
 * assigned first.
 */
package com.dramerex.android.feature.merchant.business

import app.account.MerchantApi
import app.merchant.business.callback.MerchantBusinessBase
import com.dramerex.android.app.AbsPresenter

class MerchantBusinessPresenter : AbsPresenter() {
    lateinit var view: MerchantBusinessBase

    lateinit var epalService: MerchantApi
}
