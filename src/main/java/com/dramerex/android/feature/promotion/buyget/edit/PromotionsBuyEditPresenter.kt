/*
 * Presenter holding the edit screen's view and promotion service, both lateinit and read only
 * after assignment.
 */
package com.dramerex.android.feature.promotion.buyget.edit

import app.account.PromotionApi
import app.promotion.buyget.edit.callback.EditView
import com.dramerex.android.app.AbsPresenter

class PromotionsBuyEditPresenter : AbsPresenter() {
    lateinit var view: EditView
    lateinit var service: PromotionApi
}
