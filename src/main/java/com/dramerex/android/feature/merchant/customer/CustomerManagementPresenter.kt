/*
 * Loads paged customer lists for a merchant screen and opens a message detail screen.
 * loadCustomers picks one of three endpoints by type, builds a PageQuery from the shared pageNo
 * counter and passes each result page to updateCustomerList. A fresh load resets pageNo to 1. Each
 * request's subscription goes to addDisposable. The completion callbacks cast view to
 * CustomerManagementFragment, so view must be that fragment. Both lateinit fields must be set
 * before any call.
 */
package com.dramerex.android.feature.merchant.customer

import app.account.MerchantApi
import app.ext.responseAsync
import app.feature.customer.list.CustomerListUpdateKt.updateCustomerList
import app.merchant.integral.base.MerchantIntegralBaseView
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.PageQuery
import com.dramerex.android.entity.dto.SimpleUserDTO
import com.dramerex.android.feature.message.detail.MessageDetailActivity

class CustomerManagementPresenter : AbsPresenter() {
    lateinit var view: MerchantIntegralBaseView

    lateinit var epalService: MerchantApi

    /**
     * Next page to request. After a successful fresh load of page 1 it holds 2, so the next
     * non-fresh call asks for page 2.
     */
    private var pageNo = 1

    fun loadCustomers(type: String, isFresh: Boolean) {
        if (isFresh) pageNo = 1

        val params = PageQuery(pageNo).apply {
            // Ten rows per page for the knight and potential lists.
            page.ps = 10
        }
        when (type) {
            "knight" -> {
                epalService.listGuardianKnights(params)
                    .responseAsync({
                        updateCustomerList(
                            view,
                            it.datas,
                            it.isEnd(it.ps),
                            isFresh
                        )
                        // pageNo only advances on success, so after an error the next call asks
                        // for the same page again.
                        pageNo++
                    }, { _, errorMsg ->
                        view.showError(errorMsg)
                    }, complete = { (view as com.dramerex.android.feature.merchant.customer.CustomerManagementFragment).finishRefresh() })
                    .let { addDisposable(it) }
            }
            "potential" -> {
                epalService.listPotentialCustomers(params)
                    .responseAsync({
                        updateCustomerList(
                            view,
                            it.datas,
                            it.isEnd(it.ps),
                            isFresh
                        )
                        pageNo++
                    }, { _, errorMsg ->
                        view.showError(errorMsg)
                    }, complete = { (view as com.dramerex.android.feature.merchant.customer.CustomerManagementFragment).finishRefresh() })
                    .let { addDisposable(it) }
            }
            else -> {
                // every other type lists the old customers, with a larger page
                params.page.ps = 100
                epalService.listOldCustomers(params)
                    .responseAsync({
                        updateCustomerList(
                            view,
                            it.datas,
                            it.isEnd(it.ps),
                            isFresh
                        )
                        pageNo++
                    }, { _, errorMsg ->
                        view.showError(errorMsg)
                    }, complete = { (view as com.dramerex.android.feature.merchant.customer.CustomerManagementFragment).finishRefresh() })
                    .let { addDisposable(it) }
            }
        }
    }

    /**
     * Shows loading, then sends SimpleUserDTO(messageId) through sendGuardianMessage. On success
     * it opens MessageDetailActivity for that id. dismiss2 runs on completion.
     */
    fun markMessageRead(messageId: Int) {
        view.showLoading()
        epalService.sendGuardianMessage(SimpleUserDTO(messageId))
            .responseAsync({
                with(view) {
                    // Called inside with(view), so view is the implicit receiver for this call.
                    MessageDetailActivity.start(messageId)
                }
            }, { _, errorMsg ->
                view.showError(errorMsg)
            }, complete = { view.dismiss2() })
            .let { addDisposable(it) }
    }
}
