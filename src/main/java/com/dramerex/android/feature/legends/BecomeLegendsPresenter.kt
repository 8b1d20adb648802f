/*
 * Presenter holding a view and two API fields, all lateinit, so reading any before it is assigned
 * throws UninitializedPropertyAccessException.
 */
package com.dramerex.android.feature.legends

import app.account.MerchantApi
import app.account.PromotionApi
import app.legends.become.BecomeLegendsView
import com.dramerex.android.app.AbsPresenter

class BecomeLegendsPresenter: AbsPresenter() {
    lateinit var view: BecomeLegendsView
    lateinit var repository: PromotionApi
    lateinit var store: MerchantApi
}
