/*
 * Holds the injected merchant API and screen view that the activity uses to send match requests
 * and show loading.
 */
package com.dramerex.android.feature.epal.business

import app.account.MerchantApi
import app.dramerex.business.ui.BusinessAssistantView

import com.dramerex.android.app.AbsPresenter

import javax.inject.Inject

class BusinessAssistantPresenter : AbsPresenter() {

    @Inject
    lateinit var epalService: MerchantApi

    @Inject
    lateinit var view: BusinessAssistantView
}
