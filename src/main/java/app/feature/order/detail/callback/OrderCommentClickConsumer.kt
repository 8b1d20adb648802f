package app.feature.order.detail.callback

import android.view.View
import com.dramerex.android.feature.order.comment.OrderCommentActivity
import com.dramerex.android.feature.order.detail.OrderDetailActivity
import io.reactivex.functions.Consumer

/**
 * The seller's prompt to rate the buyer: opens the comment screen in user-rating mode.
 */
class OrderCommentClickConsumer<T : Any>(
    private val view: View,
    private val activity: OrderDetailActivity
) : Consumer<T> {
    override fun accept(t: T) {
        OrderCommentActivity.launch(activity, activity.orderNo, false)
    }
}
