package com.dramerex.android.feature.me

import android.view.View
import app.account.CatApi
import app.account.MerchantApi
import app.account.OrderApi
import app.feature.me.callback.MeView
import com.dramerex.android.AbsUserPresenter
import com.dramerex.android.entity.response.NimBean
import javax.inject.Inject

class MePresenter : AbsUserPresenter() {
    @Inject lateinit var view: MeView
    @Inject lateinit var service: OrderApi
    @Inject lateinit var helper: CatApi
    @Inject lateinit var settings: MerchantApi

    override fun updateSupportEnter() {
        requestUser {
            // The cast assumes the injected view is a MeFragment; any other MeView implementation
            // throws ClassCastException here.
            val fragment = view as MeFragment
            // The entry and its divider line read the same flag, so they always show or hide
            // together.
            fragment.binding.supportEnter.visibility =
                    if (NimBean.getCouldCustomerService()) View.VISIBLE else View.GONE
            fragment.binding.supportEnterLine.visibility =
                    if (NimBean.getCouldCustomerService()) View.VISIBLE else View.GONE
            fragment.refreshUserInfo()
        }
    }
}
