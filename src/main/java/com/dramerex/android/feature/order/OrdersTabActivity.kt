/*
 * Shows the user's orders in a pager of five status tabs, in buyer or seller mode. onCreate
 * injects the route extras, sends clicks on the menu toggle, both mode tabs and the overlay to one
 * shared click listener, and builds the pager. Switching mode rebuilds the title, the adapter and
 * the tab names for the new role. Pages pair with ORDER_STATUSES by index, so the titles array and
 * the status array must keep the same length and order.
 */
package com.dramerex.android.feature.order

import android.os.Bundle
import android.view.View
import app.ext.activityViewBinding
import app.order.callback.OrdersTabClickListener
import app.util2.ClickErrorLogger
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityOrdersBinding
import com.jakewharton.rxbinding3.view.clicks

/**
 * The user's orders in five status tabs, as buyer or, switched from the menu, as seller.
 */
@Route(path = "/router/orders")
class OrdersTabActivity : AbsCompatActivity() {

    @Autowired
    @JvmField
    var isBuyer: Boolean = true

    val binding by activityViewBinding(ActivityOrdersBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills isBuyer from the route extras, so it must run before showOrders reads it.
        ARouter.getInstance().inject(this)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        listOf(binding.menuToggle, binding.sellerOrdersTab, binding.buyerOrdersTab, binding.menuOverlay).forEach {
            it.clicks().subscribe(OrdersTabClickListener<Unit>(it, binding, this), ClickErrorLogger)
        }
        showOrders()
    }

    fun showSellerOrders() {
        // Returns when already in seller mode, so the pager is not rebuilt.
        if (!isBuyer) return
        isBuyer = false
        showOrders()
    }

    fun showBuyerOrders() {
        // Returns when already in buyer mode, so the pager is not rebuilt.
        if (isBuyer) return
        isBuyer = true
        showOrders()
    }

    private fun showOrders() {
        binding.tvTitle.setText(if (isBuyer) R.string.my_orders_as_buyer else R.string.my_orders_as_seller)
        val titles = titles()
        // Each call builds a new adapter for the current role, and titles[i] goes with
        // ORDER_STATUSES[i]: for example, the second tab, "unpaid", goes with status 100.
        binding.viewPager.adapter = OrdersPagerAdapter(supportFragmentManager, titles, ORDER_STATUSES, isBuyer)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // The pager adapter gives no page titles, so the tabs are named here.
        titles.forEachIndexed { i, title -> binding.tabLayout.getTabAt(i)?.text = title }
    }

    private fun titles() = arrayOf(
        getString(R.string.order_tab_all),
        getString(R.string.order_status_unpaid),
        getString(R.string.order_status_pending),
        getString(R.string.order_status_not_started),
        getString(R.string.order_status_completed)
    )

    /**
     * Reloads every page shown, after an order moved from one status to another.
     */
    fun refreshTabs() {
        supportFragmentManager.fragments.filterIsInstance<OrdersFragment>().forEach {
            // Only pages that are still added and still hold a view are refreshed.
            if (it.isAdded && it.view != null) it.refresh()
        }
    }

    companion object {
        /** 0 lists every status. */
        val ORDER_STATUSES = intArrayOf(0, 100, 200, 300, 500)

        fun toggleMenu(activity: OrdersTabActivity) {
            // Any visibility other than VISIBLE, whether GONE or INVISIBLE, counts as closed, so
            // the call opens the menu. The menu and its overlay always change together.
            val open = activity.binding.menuLayout.visibility != View.VISIBLE
            activity.binding.menuLayout.visibility = if (open) View.VISIBLE else View.GONE
            activity.binding.menuOverlay.visibility = if (open) View.VISIBLE else View.GONE
        }
    }
}
