/*
 * Turns a click on an order banner button into an OnMessageOrderHandleEvent posted on the default
 * EventBus, carrying a numeric code and the order number. The clicked view is compared with each
 * of the holder's buttons, and a view that matches none of them posts nothing.
 */
package app.message.detail.callback

import android.view.View
import app.model.user.AppUtils
import com.dramerex.android.entity.imbean.IMRemote.IMRemoteOrder
import com.dramerex.android.event.OnMessageOrderHandleEvent
import com.dramerex.android.feature.message.detail.MessageOrderBannerAdapter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class OrderBannerClickConsumer(private val view: View, private val holder: MessageOrderBannerAdapter.ViewHolder, private val adapter: MessageOrderBannerAdapter, private val order: IMRemoteOrder) : Consumer<Unit> {

    override fun accept(t: Unit) {
        // The order is read at click time from the adapter, at the holder's current position.
        val order = adapter.getData(holder.adapterPosition)

        when (view) {
            //取消
            holder.cancelBtn -> {
                // The current user as buyer gets code 1, and any other user gets code 5.
                if (order.buyerId == AppUtils.getUserId()) {
                    EventBus.getDefault().post(OnMessageOrderHandleEvent(1, order.orderNo))
                } else {
                    EventBus.getDefault().post(OnMessageOrderHandleEvent(5, order.orderNo))
                }
            }

            //开始
            holder.startBtn -> EventBus.getDefault().post(OnMessageOrderHandleEvent(2, order.orderNo))

            //完成
            holder.finishBtn -> EventBus.getDefault().post(OnMessageOrderHandleEvent(3, order.orderNo))

            //点评
            holder.reviewBtn -> EventBus.getDefault().post(OnMessageOrderHandleEvent(4, order.orderNo))

            //接受
            holder.acceptBtn -> {
                // An applyStatus of exactly 10 posts code 8, and any other status posts 6.
                if (order.applyStatus == 10) {
                    EventBus.getDefault().post(OnMessageOrderHandleEvent(8, order.orderNo))
                } else {
                    EventBus.getDefault().post(OnMessageOrderHandleEvent(6, order.orderNo))
                }
            }

            // 小费
            holder.tipsBtn -> {
                EventBus.getDefault().post(OnMessageOrderHandleEvent(10, order.orderNo))
            }
        }
    }
}
