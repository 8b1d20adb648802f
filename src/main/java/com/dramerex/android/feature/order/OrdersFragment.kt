/*
 * Shows one paged list of orders, filtered by the routed status and role, and runs the row button
 * actions. refresh resets to page 1 and load asks the presenter for the current page. Each button
 * builds a simple order request from the row's orderNo and sends it through the shared subscribe
 * helper. Each response is handed to a callback that gets the presenter and, for most buttons, the
 * row position. Every request that shows loading also passes a hide-loading action to both its
 * success and its error callback.
 */
package com.dramerex.android.feature.order

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.fetchWallet
import app.ext.fragmentViewBinding
import app.order.callback.ApplyErrorHandler
import app.order.callback.CancelErrorHandler
import app.order.callback.OrderApplyCallback
import app.order.callback.OrderApplyHandler
import app.order.callback.OrderArrivalCallback
import app.order.callback.OrderConfirmCallback
import app.order.callback.OrderDialogCallback
import app.order.callback.OrderFinishHandler
import app.order.callback.OrderStartHandler
import app.order.callback.OrderWalletHandler
import app.order.callback.OrdersErrorHandler
import app.order.callback.OrdersFetchErrorHandler
import app.order.callback.OrdersLoadErrorHandler
import app.order.callback.OrderAcceptDeclineHideLoadingAction
import app.order.callback.OrdersHideLoadingAction
import app.order.callback.OrdersResponseHandler
import app.order.callback.PaymentErrorHandler
import app.order.callback.ServiceErrorHandler
import app.order.callback.ServiceStartCallback
import app.order.pay.PaymentDialog
import app.order.pay.PaymentListener
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentOrdersBinding
import com.dramerex.android.entity.response.OrderFinishPromo
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.order.comment.OrderCommentActivity
import com.dramerex.android.feature.order.detail.OrderDetailActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * One page of the order list: the orders of one status (0 for all), as buyer or as seller, with
 * the actions each order's status allows.
 */
@Route(path = "/router/ordersFragment")
class OrdersFragment : AbsDaggerFragment(), OrderDialogCallback, PaymentListener {

    @Inject
    lateinit var presenter: OrdersPresenter

    /**
     * Injected from the route; 0 means no filter, and load then sends an empty status list.
     */
    @Autowired
    @JvmField
    var orderStatus: Int = 0

    @Autowired
    @JvmField
    var currentTab: Int = 0

    /**
     * Chooses USER_TYPE_BUYER or USER_TYPE_SELLER for the request and is copied to the adapter. It
     * also decides whether the chat button does anything.
     */
    @Autowired
    @JvmField
    var isBuyer: Boolean = true

    val binding by fragmentViewBinding(FragmentOrdersBinding::bind)

    val adapter: OrderAdapter by lazy { OrderAdapter() }

    /** The same adapter, under the name the status callbacks use. */
    val ordersAdapter: OrderAdapter
        get() = adapter

    /**
     * 1-based. refresh sets it back to 1, and load-more increments it before calling load.
     */
    var pageNo = 1

    /** The payment dialog for an unpaid order. */
    val tipsDialog: PaymentDialog by lazy {
        PaymentDialog().apply { initViews(requireContext()) }
    }

    override fun getLayoutId(): Int = R.layout.fragment_orders

    override fun initData(bundle: Bundle?) {
        // Must come before isBuyer is copied to the adapter on the next line, or the adapter would
        // keep the default.
        ARouter.getInstance().inject(this)
        adapter.isBuyer = isBuyer
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { refresh() }
        adapter.loadMoreModule.setOnLoadMoreListener {
            pageNo++
            load()
        }
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data[position].orderNo?.let { OrderDetailActivity.startOrderDetail(it, isBuyer) }
        }
        adapter.setOnItemChildClickListener { _, view, position -> onAction(view.id, position) }
    }

    /**
     * The first request waits until the page is first visible, not when its view is built.
     */
    override fun onFirstVisible() {
        refresh()
    }

    fun refresh() {
        pageNo = 1
        load()
    }

    private fun load() {
        // For example, orderStatus 500 sends listOf(500), while 0 sends an empty list.
        val statuses = if (orderStatus == 0) emptyList() else listOf(orderStatus)
        presenter.loadOrders(if (isBuyer) USER_TYPE_BUYER else USER_TYPE_SELLER, statuses, pageNo)
    }

    /**
     * The action of the button tapped on the row at position, as the order's status offers it.
     */
    private fun onAction(id: Int, position: Int) {
        val order = adapter.data[position]
        // A row without an orderNo ignores every button, including chat and review.
        val orderNo = order.orderNo ?: return
        val dto = presenter.createSimpleOrder(orderNo)
        val service = presenter.service
        // For an order with status 500 and applyStatus 10, accept and decline become agree-refund
        // and refuse-refund. Otherwise they confirm receipt or cancel the waiting order.
        val refundPending = order.orderStatus == 500 && order.applyStatus == 10
        when (id) {
            R.id.btnPay -> {
                showLoading()
                // Payment first fetches the wallet; OrderWalletHandler receives the order to
                // continue from there.
                subscribe(presenter.repository.fetchWallet(),
                    OrderWalletHandler(null, OrdersHideLoadingAction(presenter), null, presenter, order),
                    PaymentErrorHandler<Any>(OrdersHideLoadingAction(presenter), presenter))
            }
            R.id.btnAccept -> {
                showLoading()
                if (refundPending) {
                    subscribe(service.agreeRefund(dto),
                        OrderConfirmCallback<Any>(null, OrderAcceptDeclineHideLoadingAction(presenter), null, presenter, position),
                        ApplyErrorHandler<Any>(OrderAcceptDeclineHideLoadingAction(presenter), presenter))
                } else {
                    subscribe(service.confirmReceipt(dto),
                        ServiceStartCallback<Any>(null, OrderAcceptDeclineHideLoadingAction(presenter), null, presenter, position),
                        ServiceErrorHandler<Any>(OrderAcceptDeclineHideLoadingAction(presenter), presenter))
                }
            }
            R.id.btnDecline -> {
                showLoading()
                if (refundPending) {
                    subscribe(service.refuseRefund(dto),
                        OrderApplyCallback<Any>(null, OrderAcceptDeclineHideLoadingAction(presenter), null, presenter, position),
                        ApplyErrorHandler<Any>(OrderAcceptDeclineHideLoadingAction(presenter), presenter))
                } else {
                    subscribe(service.cancelWaitOrders(dto),
                        OrderArrivalCallback<Any>(null, OrderAcceptDeclineHideLoadingAction(presenter), null, presenter, position),
                        CancelErrorHandler<Any>(OrderAcceptDeclineHideLoadingAction(presenter), presenter))
                }
            }
            R.id.btnStart -> {
                showLoading()
                subscribe(service.startService(dto),
                    OrderStartHandler(null, OrdersHideLoadingAction(presenter), null, presenter, position),
                    OrdersErrorHandler(OrdersHideLoadingAction(presenter), presenter))
            }
            R.id.btnFinish -> {
                showLoading()
                // Built with the row position and the seller id. The response handler's lambda
                // calls it with the result cast to OrderFinishPromo?.
                val finish = OrderFinishHandler(presenter, position, order.sellerId)
                subscribe(service.completeService(dto),
                    OrdersResponseHandler({ finish(it as OrderFinishPromo?) }, OrdersHideLoadingAction(presenter), null),
                    OrdersFetchErrorHandler(OrdersHideLoadingAction(presenter), presenter))
            }
            R.id.btnRefund -> {
                showLoading()
                subscribe(service.refundOrder(dto),
                    OrderApplyHandler(null, OrdersHideLoadingAction(presenter), null, presenter, position),
                    OrdersLoadErrorHandler(OrdersHideLoadingAction(presenter), presenter))
            }
            // Review and tips only navigate, so they show no loading.
            R.id.btnReview -> OrderCommentActivity.launch(requireActivity(), orderNo, true)
            R.id.btnTips -> OrderDetailActivity.startOrderDetail(orderNo, isBuyer)
            // Only a buyer can open the chat, with the seller's id and no IM account, so the chat
            // screen looks up the account itself. For a seller the tap does nothing.
            R.id.btnChat, R.id.tvNickname ->
                if (isBuyer) MessageDetailActivity.start(order.sellerId)
        }
    }

    /**
     * Runs the request on the io scheduler, delivers results on the main thread, and keeps the
     * subscription in the presenter. Each item is passed to next as Any, and each error is passed
     * to error.
     */
    private fun <T> subscribe(request: Observable<T>, next: io.reactivex.functions.Consumer<Any>, error: io.reactivex.functions.Consumer<Any>) {
        presenter.addDisposable(
            request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ next.accept(it as Any) }, { error.accept(it) })
        )
    }

    /**
     * Closing the payment dialog reloads from page 1, whatever happened in the dialog.
     */
    override fun onPaymentDismissed() {
        refresh()
    }

    companion object {
        /**
         * The user type sent to loadOrders: 10 for buyer, 20 for seller.
         */
        const val USER_TYPE_BUYER = 10
        const val USER_TYPE_SELLER = 20
    }
}
