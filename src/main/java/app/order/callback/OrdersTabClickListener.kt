/*
 * RxJava Consumer tied to one view of the orders screen, which ignores the value it receives. It
 * compares that view with the binding's views and toggles the menu through
 * OrdersTabActivity.toggleMenu. For the seller or buyer tab it also switches the list shown, and
 * views that match none of them do nothing.
 */
package app.order.callback

import android.view.View
import com.dramerex.android.databinding.ActivityOrdersBinding
import com.dramerex.android.feature.order.OrdersTabActivity
import io.reactivex.functions.Consumer

class OrdersTabClickListener<T : Any>(val view: View, val binding: ActivityOrdersBinding, val activity: OrdersTabActivity) : Consumer<T> {
    override fun accept(t: T) {
        when (view) {
            binding.menuToggle -> OrdersTabActivity.toggleMenu(activity)
            binding.sellerOrdersTab -> {
                OrdersTabActivity.toggleMenu(activity)
                activity.showSellerOrders()
            }
            binding.buyerOrdersTab -> {
                OrdersTabActivity.toggleMenu(activity)
                activity.showBuyerOrders()
            }
            binding.menuOverlay -> OrdersTabActivity.toggleMenu(activity)
        }
    }
}
