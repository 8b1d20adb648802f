/*
 * Success consumer for the paged transaction request. An ok response goes to a caller-supplied
 * next callback or, by default, fills WalletFragment's totals and list paging. A non-ok response
 * goes to the login route for one error code, to errorCodeInvoke, or throws ApiException. Every
 * path except the throw calls complete.
 */
package com.dramerex.android.feature.wallet

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.NewTransation
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer
import java.math.BigDecimal

class TransationHandler<T>(
    private val next: ((T?) -> Unit)? = null,
    private val complete: (() -> Unit)?,
    private val errorCodeInvoke: ((code: String, msg: String) -> Unit)? = null,
    private val presenter: WalletPresenter
) : Consumer<Response<*>> {
    override fun accept(t: Response<*>) {
        if (t.isOk()) {
            if (next == null) {
                // Null data falls back to a reflectively created empty NewTransation, and the
                // default path assumes the view is a WalletFragment, otherwise the next cast
                // throws.
                val tran = t.data as NewTransation? ?: NewTransation::class.java.newInstance()
                val fragment = presenter.view as WalletFragment
                if (fragment.page == 1) {
                    // Totals are divided by 100 and fixed to two decimals, so 1234 shows as 12.34
                    // and 1200 as 12.00.
                    fragment.binding.tvWalletInfoOut.text = fragment.getString(
                        R.string.expenses_d,
                        (tran.outcomeTotal.toBigDecimal().divide(BigDecimal(100))).setScale(2)
                            .toString()
                    )
                    fragment.binding.tvWalletInfoIn.text =
                        fragment.getString(
                            R.string.income_d,
                            (tran.incomeTotal.toBigDecimal().divide(BigDecimal(100))).setScale(2)
                                .toString()
                        )
                    fragment.adapter.setList(tran.pageList.datas)
                    // A first page shorter than 20 items ends load-more at once, so 12 items shows
                    // no further loading. Later pages rely on hasMore() instead.
                    if (tran.pageList.datas.size < 20) {
                        fragment.adapter.loadMoreModule.loadMoreEnd(true)
                    }
                } else {
                    fragment.adapter.addData(tran.pageList.datas)
                    fragment.adapter.loadMoreModule.loadMoreComplete()
                    if (!tran.pageList.hasMore()) {
                        fragment.adapter.loadMoreModule.loadMoreEnd(true)
                    }
                }
                if (complete != null) {
                    complete.invoke()
                }
            } else {
                next(t.data as T?)
                if (complete != null) {
                    complete.invoke()
                }
            }
        } else {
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
                    // In RxJava 2 a throw from the onNext consumer is routed to the error
                    // consumer, so with WalletPresenter's subscription this message reaches
                    // TransationErrorHandler.
                    throw ApiException(t.errorMsg)
                } else {
                    errorCodeInvoke.invoke(t.errorCode ?: "", t.errorMsg ?: "")
                    if (complete != null) {
                        complete.invoke()
                    }
                }
            }
        }
    }
}
