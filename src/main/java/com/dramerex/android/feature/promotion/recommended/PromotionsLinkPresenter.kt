/*
 * Holds the injected promotion API and host view that PromotionsLinkFragment reaches through to
 * load and show its list.
 */
package com.dramerex.android.feature.promotion.recommended

import app.account.PromotionApi
import app.promotion.link.PromotionsLinkHost
import com.dramerex.android.app.AbsPresenter
import javax.inject.Inject

class PromotionsLinkPresenter : AbsPresenter() {

    @Inject
    lateinit var service: PromotionApi

    @Inject
    lateinit var view: PromotionsLinkHost
}
