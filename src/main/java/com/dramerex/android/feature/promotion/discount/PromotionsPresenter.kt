/*
 * Holds the list view and promotion service that PromotionsFragment reads when loading promotions.
 */
package com.dramerex.android.feature.promotion.discount

import app.account.PromotionApi
import app.promotion.discount.list.PromotionsListView
import com.dramerex.android.app.AbsPresenter

class PromotionsPresenter : AbsPresenter() {
    lateinit var view: PromotionsListView
    lateinit var service: PromotionApi
}
