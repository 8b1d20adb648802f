/*
 * Holds the injected PromotionApi and the lateinit host view that the edit activity uses directly
 * for its skill request and loading state.
 */
package com.dramerex.android.feature.promotion.recommended.edit

import app.account.PromotionApi
import app.promotion.link.edit.PromotionsLinkEditHost
import com.dramerex.android.app.AbsPresenter
import javax.inject.Inject

class PromotionsLinkEditPresenter : AbsPresenter() {

    @Inject
    lateinit var service: PromotionApi

    lateinit var view: PromotionsLinkEditHost
}
