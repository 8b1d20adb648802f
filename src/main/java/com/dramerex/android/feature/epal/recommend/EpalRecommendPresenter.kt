/*
 * Holds the RecommendListener view and the MerchantApi service; both are lateinit and must be
 * assigned before use.
 */
package com.dramerex.android.feature.epal.recommend

import app.account.MerchantApi
import app.feature.recommend.ui.RecommendListener
import com.dramerex.android.app.AbsPresenter

class EpalRecommendPresenter : AbsPresenter() {

    lateinit var view: RecommendListener
    lateinit var service: MerchantApi
}
