/*
 * Loads paged order lists and renders each page into the orders fragment's adapter. loadOrders
 * builds a query, runs it on the IO scheduler and hands the result to ResponseHandler or a failure
 * to ErrorHandler, both on the main thread. Both handlers cast presenter.view to OrdersFragment
 * and stop its pull-to-refresh. view and service are lateinit and must be assigned before
 * loadOrders runs. The subscription is registered through addDisposable from AbsPresenter.
 */
package com.dramerex.android.feature.order

import android.view.LayoutInflater
import android.view.View
import app.account.OrderApi
import app.account.WalletApi
import app.order.callback.OrderDialogCallback
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.QueryOrderDTO
import com.dramerex.android.entity.dto.SimpleOrderDTO
import com.dramerex.android.entity.response.Order
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class OrdersPresenter : AbsPresenter() {
    lateinit var view: OrderDialogCallback   //定义了view
    lateinit var service: OrderApi           //定义了OrderApi
    lateinit var repository: WalletApi
    fun loadOrders(userType: Int, orderStatus: List<Int>, pageNum: Int) {
        // pageNum only goes into the query; the handler decides between replacing and appending
        // from the fragment's own pageNo.
        val condition = QueryOrderDTO().also {
            it.pageNum = pageNum
            it.userType = userType
            it.orderStatusList = orderStatus
        }
        addDisposable(
                service.listOrders(condition)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ResponseHandler<Pageable<*>>(presenter = this), ErrorHandler<Pageable<*>>(presenter = this))
        )
    }

    /**
     * Builds a DTO whose userType is set to null on purpose; nothing in this class sends it.
     */
    fun createSimpleOrder(orderNo: String) = SimpleOrderDTO().also {
        it.orderNo = orderNo
        it.userType = null
    }

    /**
     * loadOrders passes none of the optional callbacks, so its responses always take the branch
     * that renders into the fragment.
     */
    private class ResponseHandler<T>(
        val next: ((T) -> Unit)? = null,
        val complete: (() -> Unit)? = null,
        val errorCodeInvoke: ((String, String) -> Unit)? = null,
        private val presenter: OrdersPresenter
    ) : Consumer<Any> {
        override fun accept(resp: Any) {
            val r = resp as Response<*>
            if (r.isOk()) {
                if (next == null) {
                    // A null payload becomes an empty Pageable made through its no-argument
                    // constructor, so page 1 clears the list.
                    val result = (r.data ?: Pageable::class.java.newInstance()) as Pageable<Order>
                    val v = presenter.view as OrdersFragment
                    // Skips all UI work if the fragment is no longer added when the response
                    // arrives, but complete still runs.
                    if (v.isAdded) {
                        val adapter = v.adapter
                        // A fresh empty view is inflated for every response and handed to the
                        // adapter, which shows it when the list has no items.
                        val emptyView =
                            LayoutEmptyBinding.bind(
                                LayoutInflater.from(v.requireContext()).inflate(
                                    R.layout.layout_empty, null, false
                                )
                            )
                        with(emptyView) {
                            emptyImage.setImageResource(R.mipmap.ic_empty_order)
                            emptyText.text = root.context.getString(R.string.empty_order)
                            emptyImage.visibility = View.VISIBLE
                            emptyText.visibility = View.VISIBLE
                            emptyMessage.visibility = View.VISIBLE
                            emptyMessage.text = root.context.getString(R.string.empty_order_message)
                        }
                        adapter.setEmptyView(emptyView.root)
                        v.binding.refreshLayout.finishRefresh()
                        // Page 1 replaces the list, and a short page such as 7 items below the
                        // 20-item threshold ends paging at once. Later pages append, and only
                        // hasMore ends paging for them.
                        if (v.pageNo == 1) {
                            adapter.setList(result.datas)
                            if (result.datas.size < 20) {
                                adapter.loadMoreModule.loadMoreEnd(true)
                            }
                        } else {
                            adapter.addData(result.datas)
                            adapter.loadMoreModule.loadMoreComplete()
                            if (!result.hasMore())
                                adapter.loadMoreModule.loadMoreEnd(true)
                        }
                    }
                    complete?.invoke()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    next.invoke(r.data as T)
                    complete?.invoke()
                }
            } else if (r.errorCode == "10050001") {
                // token expired: notify and go back to login
                complete?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(r.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                // Null codes and messages become empty strings. With no errorCodeInvoke, the
                // thrown ApiException is routed by RxJava's lambda subscriber to ErrorHandler,
                // which shows its message.
                if (errorCodeInvoke != null) {
                    val code = r.errorCode ?: ""
                    val errorMsg = r.errorMsg ?: ""
                    errorCodeInvoke.invoke(code, errorMsg)
                    complete?.invoke()
                } else {
                    throw ApiException(r.errorMsg)
                }
            }
        }
    }

    private class ErrorHandler<T>(
        val complete: (() -> Unit)? = null,
        private val presenter: OrdersPresenter
    ) : Consumer<Any> {
        override fun accept(it: Any) {
            // The cast assumes RxJava only passes Throwables here; the helper logs the error and
            // returns the text shown to the user.
            val eMsg = (CommonUtils.logErrorAndGetMessage("responseAsync error -> ${(it as Throwable).localizedMessage}", it))
            presenter.view.showMessage(
                eMsg
            )

            val v = (presenter.view as OrdersFragment)
            v.binding.refreshLayout?.finishRefresh()
            complete?.invoke()
        }
    }


}
