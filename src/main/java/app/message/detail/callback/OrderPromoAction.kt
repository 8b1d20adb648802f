/*
 * A callback for an order-finish promo. When a promo arrives, it opens OrderShareDialog on the
 * chat activity with the peer's user id; a null promo shows nothing.
 */
package app.message.detail.callback

import app.order.callback.OrderShareDialog
import com.dramerex.android.entity.response.OrderFinishPromo
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.message.detail.MessageDetailPresenter

class OrderPromoAction(
    private val activityPresenter: MessageDetailPresenter,
    private val orderNo: String
) : (OrderFinishPromo?) -> Unit {
    override fun invoke(it: OrderFinishPromo?) {
        val activity = activityPresenter.view as MessageDetailActivity
        val uid = activityPresenter.userId
        it?.let { promo ->
            OrderShareDialog(
                activity,
                promo, uid
            ).apply {
                // populate is called before show, so the dialog's content is filled in first.
                populate()
                show()
            }
        }
    }
}
