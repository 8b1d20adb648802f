/*
 * Holds the view and API that PromotionsBuyFragment calls; both are lateinit and must be set
 * before the first load.
 */
package com.dramerex.android.feature.promotion.buyget

import app.account.PromotionApi
import promotion.buyget.BuyGetView
import com.dramerex.android.app.AbsPresenter

class PromotionsBuyPresenter : AbsPresenter() {

    //View
    lateinit var view: BuyGetView

    //Service
    lateinit var service: PromotionApi
}
