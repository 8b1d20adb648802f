/*
 * Holds the subscription screen's view and two API services, all lateinit and required before use.
 * Its companion's zipSubscribeData merges the three responses combined by the activity's
 * Observable.zip.
 */
package com.dramerex.android.feature.subscribe

import app.account.UserApi
import app.account.WalletApi
import app.subscribe.callback.SubscribeView
import com.dramerex.android.app.AbsScopePresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.SubPriceGroup
import com.dramerex.android.entity.response.UserSubInfo
import com.dramerex.android.entity.response.VipPrivilegeBean
import com.dramerex.android.entity.vo.SubscribeBean

class SubscribePresenter : AbsScopePresenter() {

    lateinit var view: SubscribeView
    lateinit var accountService: WalletApi
    lateinit var userService: UserApi

    var premiumEnabled = true
    var plusEnabled = true

    companion object {

        /**
         * Succeeds only when all three responses are ok, building SubscribeBean from prices,
         * privileges and user info in that order. For example, a failed price response throws
         * ApiException with the createZipErrorMsg text, ending the zipped stream with an error.
         */
        fun zipSubscribeData(t1: Response<VipPrivilegeBean>, t2: Response<SubPriceGroup>, t3: Response<UserSubInfo>): Response<SubscribeBean> {

            if (t1.isOk && t2.isOk && t3.isOk) {
                return Response.createZipData(SubscribeBean(t2.data, t1.data, t3.data))
            } else {
                val bizMsg: String = Response.createZipErrorMsg(t1, t2, t3)
                throw ApiException(bizMsg)
            }
        }
    }
}
