package app.feature.order.detail.callback

import app.order.callback.OrderShareDialog
import com.dramerex.android.entity.response.OrderFinishPromo
import com.dramerex.android.feature.order.comment.OrderCommentActivity
import com.dramerex.android.feature.order.detail.OrderDetailActivity
import com.dramerex.android.feature.order.detail.OrderDetailPresenter

/**
 * The order detail screen's finished service: the order reads as completed and paid, then a promo
 * opens the share dialog, and without one the comment screen opens for this order.
 */
class OrderFinishPromoHandler(
    val presenter: OrderDetailPresenter,
    val requestId: Int,
    val promoType: Int
) : (OrderFinishPromo?) -> Unit {
    override fun invoke(promo: OrderFinishPromo?) {
        val activity = presenter.view as OrderDetailActivity
        activity.order.apply {
            orderStatus = 500
            payStatus = 20
            evaluateStatus = 10
            receiveTime = System.currentTimeMillis()
        }
        activity.bindReviewsAndStatus(activity.order)
        if (promo != null) {
            OrderShareDialog(activity, promo, promoType).apply {
                populate()
                show()
            }
        } else {
            OrderCommentActivity.launch(activity, activity.order.orderNo ?: "", true)
        }
    }
}
