/*
 * Attaches recent-contact wrappers to a page of orders, then shows the page in the fragment's
 * order list. Each order takes the wrapper from MainActivity.recentContacts whose userId matches
 * its own. With several matches the last one wins, and an order with no match keeps its existing
 * wrapper. The adapter is then updated on the UI thread, but only while the fragment has an
 * activity.
 */
package app.message.chat2

import android.os.Handler
import com.dramerex.android.entity.response.IMOrderBean
import com.dramerex.android.feature.main.MainActivity
import com.dramerex.android.feature.message.chatmessage.ChatMessageFragment

class OrderMergeAction(
    val orders: MutableList<IMOrderBean>,
    val fragment: ChatMessageFragment,
    val refresh: Boolean,
    val markRead: Boolean,
 ) : () -> Unit {

    override fun invoke() {
        orders
            .indices
            .forEach { i ->
                MainActivity.recentContacts
                    .indices
                    .forEach { j ->
                        if (i < orders.size && j < MainActivity.recentContacts.size) {
                            if (orders[i].userId == (MainActivity.recentContacts[j].userId)) {
                                orders[i].recentContactWrapper = MainActivity.recentContacts[j]
                            }
                        }
                    }
            }

        fragment.activity?.runOnUiThread {
            updateMessages(refresh, fragment, orders, markRead)
        }
    }


    companion object {

        fun updateMessages(
            refresh: Boolean,
            fragment: ChatMessageFragment,
            data: MutableList<IMOrderBean>,
            markRead: Boolean,
        ) {
            if (refresh) {
                // A refresh sets ChatMessageFragment.allowRefresh back to true three seconds
                // later, through a Handler on the current thread's looper, which is the UI thread
                // here.
                Handler().postDelayed({ ChatMessageFragment.allowRefresh = true },3000)
                fragment.orderAdapter.setNewData(data)
            } else {
                fragment.orderAdapter.addData(data)
            }
            fragment.orderAdapter.loadMoreModule.loadMoreComplete()
            if (markRead) fragment.orderAdapter.loadMoreModule.loadMoreEnd()
        }
    }

}
