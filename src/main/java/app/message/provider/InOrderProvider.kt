/*
 * Renders an outgoing order-status message. The time is bound, then the extension map is reparsed
 * into an order record. The orderStatus code, together with whether the current user is the buyer,
 * picks one localized status string. Status codes not listed leave the text empty. The provider
 * answers to view type 6.
 */
package app.message.provider

import android.view.LayoutInflater
import android.view.ViewGroup
import app.model.user.AppUtils
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMessageOrderProviderBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.google.gson.Gson

class InOrderProvider : BaseMessageItemProvider<ItemMessageOrderProviderBinding>(InOrderInflater) {

  override fun bindContent(helper: BaseBindingHolder, item: IMMessageWrapper) {

    bindOutBox(item, helper.binding.itemMsgOrderTime.itemMsgTime)

    // The extension map is serialised back to JSON and parsed into IMRemoteOrder. A missing or
    // unparsable extension leaves the status text empty.
    val order = runCatching {
      Gson().fromJson(Gson().toJson(item.msg.remoteExtension), IMRemote.IMRemoteOrder::class.java)
    }.getOrNull() ?: run {
      helper.binding.itemMsgOrderStatus.text = ""
      return
    }

    // isBuyer is only ever 1 or 0 and is tested with > 0, so it works as a flag.
    val isBuyer  = if (order.buyerId == AppUtils.getUserId()) {
      1
    } else {
      0
    }

    // A single branch at most runs below, so status ends up empty or holding one string.
    var status = ""

    // Example: code 300 seen by the buyer gives order_accepted, while the same order seen by the
    // other side gives waiting_for_client_to_start. Codes 400, 500 and 800 do not depend on the
    // role.
    when(order.orderStatus) {
      200 -> {
        status += context.getString(if (isBuyer > 0) R.string.waiting_for_ePal_to_respond else R.string.new_order)
      }
      300 -> {
        status+=context.getString(if (isBuyer > 0) R.string.order_accepted else R.string.waiting_for_client_to_start)
      }
      400 -> {
        status+=context.getString(R.string.order_started)
      }
      500 -> {
        status+=context.getString(R.string.order_has_been_completed)
      }
      700 -> {
        // uid700 is -1 when the order expired, otherwise the id of the user who cancelled it
        val str = if (order.uid700 != null && order.uid700 == -1){
          context.getString(R.string.order_expired)
        } else if (order.uid700 == AppUtils.getUserId()) {
          context.getString(R.string.order_has_been_canceled)
        } else{
          context.getString(if (isBuyer > 0) R.string.order_canceled_by_ePal else R.string.order_canceled_by_client)
        }
        status+=str
      }
      800 -> {
        status+=context.getString(R.string.order_has_been_canceled)
      }
    }

    // The text is always assigned, so a reused row does not keep an older status.
    helper.binding.itemMsgOrderStatus.text = status

  }

  override val itemViewType: Int get() = 6


  object InOrderInflater : Function3<LayoutInflater, ViewGroup, Boolean, ItemMessageOrderProviderBinding> {

    override fun invoke(p1: LayoutInflater, p2: ViewGroup, p3: Boolean): ItemMessageOrderProviderBinding {
      val view = p1.inflate(R.layout.item_message_order_provider, p2,false)
      if (p3) p2.addView(view)
      return ItemMessageOrderProviderBinding.bind(view)
    }

  }

}
