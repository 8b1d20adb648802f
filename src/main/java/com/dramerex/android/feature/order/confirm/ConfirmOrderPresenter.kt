/*
 * Holds the view and four API references that a confirm-order screen uses, and offers a static
 * helper that merges an order response and a wallet response into one combined response. The
 * fields are lateinit, so each must be assigned before it is read, or the read throws.
 */
package com.dramerex.android.feature.order.confirm

import app.account.OrderApi
import app.account.SkillApi
import app.account.UserApi
import app.account.WalletApi
import app.feature.order.confirm.callback.ConfirmOrderView
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Order
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Wallet
import com.dramerex.android.entity.vo.OrderAndWallet

class ConfirmOrderPresenter : AbsPresenter() {

    lateinit var view: ConfirmOrderView
    lateinit var service: OrderApi
    lateinit var repository: WalletApi
    lateinit var store: UserApi
    lateinit var config: SkillApi

    companion object {

        fun zipOrderAndWallet(
            order: Response<*>,
            wallet: Response<*>
        ): Response<OrderAndWallet> {
            // Both responses must be ok; one failure is enough to reject the pair. The data casts
            // accept null, so an ok response with no data yields a null order or wallet inside the
            // combined value.
            if (order.isOk() && wallet.isOk()) {
                val data = OrderAndWallet()
                data.order = order.data as Order?
                data.wallet = wallet.data as Wallet?

                return Response.createZipData(data)
            }

            // The exception message is built from both responses, so the caller sees whichever
            // side failed.
            throw ApiException(Response.createZipErrorMsg(order, wallet))
        }
    }
}
