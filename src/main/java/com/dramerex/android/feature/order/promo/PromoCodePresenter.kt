/*
 * Holds a PromoCodeView and a UserApi, both lateinit, so callers must assign them before reading.
 */
package com.dramerex.android.feature.order.promo

import app.account.UserApi
import app.order.promo.code.PromoCodeView
import com.dramerex.android.app.AbsPresenter

class PromoCodePresenter : AbsPresenter() {

    lateinit var view: PromoCodeView
    lateinit var apiService: UserApi
}
