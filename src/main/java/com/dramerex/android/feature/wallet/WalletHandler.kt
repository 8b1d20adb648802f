/*
 * Success consumer for the wallet balance request, with the same branching as TransationHandler.
 * By default an ok response writes balance and income into WalletFragment's header, while a
 * supplied next callback receives the data instead. Non-ok responses go to login for one error
 * code, to errorCodeInvoke, or throw ApiException. Every path except the throw calls complete.
 */
package com.dramerex.android.feature.wallet

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Wallet
import io.reactivex.functions.Consumer
import java.math.BigDecimal

class WalletHandler<T>(
    private val next: ((T?) -> Unit)? = null,
    private val complete: (() -> Unit)?,
    private val errorCodeInvoke: ((code: String, msg: String) -> Unit)? = null,
    private val presenter: WalletPresenter
) : Consumer<Response<*>> {
    override fun accept(t: Response<*>) {
        if (t.isOk()) {
            if (next == null) {
                // Missing data yields an empty Wallet, and the view must be a WalletFragment for
                // the cast below.
                val acc = t.data as Wallet? ?: Wallet::class.java.newInstance()
                val fragment = presenter.view as WalletFragment
                fragment.binding.headerWalletGroup.balanceText.apply {
                    // Same scaling as the transaction totals: a balance of 50 displays as 0.50.
                    text = (acc.balance.toBigDecimal().divide(BigDecimal(100))).setScale(2)
                        .toString()
                }
                fragment.binding.headerWalletGroup.tvIncome.apply {
                    text = (acc.income.toBigDecimal().divide(BigDecimal(100))).setScale(2)
                        .toString()
                }

                if (complete != null) complete()
            } else {
                next(t.data as T?)
                if (complete != null) complete()
            }
        } else {
            // Here complete is called first, then the error message is toasted if non-empty, and
            // the app navigates to the login route.
            if (t.errorCode == "10050001") {
                if (complete != null) {
                    complete.invoke()
                }
                EpalApplication.instance?.let {
                    showToastIfNotEmpty(
                        it,
                        t.errorMsg
                    )
                }
                CommonUtils.navigate(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                if (errorCodeInvoke == null) {
                    throw ApiException(t.errorMsg)
                } else {
                    errorCodeInvoke.invoke(t.errorCode ?: "", t.errorMsg ?: "")
                    if (complete != null) complete()
                }
            }
        }
    }
}
