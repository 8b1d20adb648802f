/*
 * Maps taps on the wallet, coupon and order entries to their routes, and the wallet entry opens
 * the orders tab route. accept expects Unit, and any other view is ignored.
 */
package app.feature.me.callback

import android.view.View
import app.util.CommonUtils
import com.dramerex.android.databinding.FragmentMeBinding
import io.reactivex.functions.Consumer

class OrdersClickConsumer(
    private val view: View,
    private val binding: FragmentMeBinding
) : Consumer<Any> {
    override fun accept(it: Any) {
        it as Unit
        when (view) {
            binding.wallet -> {
                CommonUtils.navigateRoute("/router/ordersTab", "path", "/router/ordersTab")
            }
            binding.coupon -> {
                CommonUtils.navigateRoute("/router/coupons", "path", "/router/coupons")
            }
            binding.order -> {
                CommonUtils.navigateRoute("/router/orders", "path", "/router/orders")
            }
        }
    }
}
