/*
 * Runs after an order finishes. It updates the status fields of the row at position, stamps its
 * receive time with the current clock and redraws the list. It then shows a share dialog built
 * from the promo when one is given, or opens the comment screen for that order's number otherwise.
 */
package app.order.callback

import com.dramerex.android.entity.response.OrderFinishPromo
import com.dramerex.android.feature.order.OrdersFragment
import com.dramerex.android.feature.order.OrdersPresenter
import com.dramerex.android.feature.order.comment.OrderCommentActivity

@kotlin.Suppress(names = ["OVERRIDE_BY_INLINE"])
class OrderFinishHandler
constructor(
    val presenter: OrdersPresenter,
    val position: Int,
    val promoType: Int
) : Function1<OrderFinishPromo?, Unit> {
    override operator fun invoke(promo: OrderFinishPromo?) {
        val view = presenter.view as OrdersFragment
        view.adapter.data[position].orderStatus = 500
        view.adapter.data[position].payStatus = 20
        view.adapter.data[position].evaluateStatus = 10
        // Because receiveTime is set to now, the apply countdown computed from it later starts
        // from the full three days.
        view.adapter.data[position].receiveTime = System.currentTimeMillis()
        view.adapter.notifyDataSetChanged()
        if (promo != null) {
            view.requireActivity().also {
                OrderShareDialog(
                        it,
                        promo,
                        promoType
                ).apply {
                    populate()
                    show()
                }
            }
        } else {
            // requireActivity throws IllegalStateException if the fragment is no longer attached;
            // a null orderNo is passed as an empty string.
            OrderCommentActivity.launch(
                    view.requireActivity(),
                    view.adapter.data[position].orderNo ?: "",
                    true
            )
        }
    }

}
