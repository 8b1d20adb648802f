/*
 * Holds the injected view and MerchantApi that the activity reads directly to show loading and run
 * requests.
 */
package com.dramerex.android.feature.setting.match

import app.account.MerchantApi
import app.setting.match.MatchSettingView
import com.dramerex.android.app.AbsPresenter
import javax.inject.Inject

class MatchSettingPresenter : AbsPresenter() {

    @Inject
    internal lateinit var view: MatchSettingView

    @Inject
    internal lateinit var service: MerchantApi

}
