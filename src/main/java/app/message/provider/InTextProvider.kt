/*
 * Renders an incoming text message. The time and bubble are bound and the text is drawn by
 * MessageTextRenderer. The service-name hint and the warning icon and text are then hidden, and
 * each is shown again only when the extension map calls for it. A service-name hint wins over a
 * warning. The provider answers to view type 3.
 */
package app.message.provider

import android.view.LayoutInflater
import android.view.ViewGroup
import app.chat.session.MessageTextRenderer
import app.ext.gone
import app.ext.visible
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMessageInProviderBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider

class InTextProvider : BaseMessageItemProvider<ItemMessageInProviderBinding>(InTextInflater) {

  override fun bindContent(helper: BaseBindingHolder, item: IMMessageWrapper) {

    val message = item.msg
    bindInBox(item, helper.binding.itemMsgInTime.itemMsgTime, helper.binding.itemMsgInContent)

    MessageTextRenderer.render(context, helper.binding.itemMsgInContent, message.content, 2)
    // Hiding all three first resets views reused from an earlier row; with no extension map they
    // stay hidden.
    helper.binding.itemMsgInServiceName.gone()
    helper.binding.itemMsgInWarningIv.gone()
    helper.binding.itemMsgInWarningTv.gone()

    message.remoteExtension?.let {map->
      if (item.showServiceName && map["type"] == "FIRST_CHAT_FROM_SERVICEDETAIL" && map["serviceName"] != null) {
        helper.binding.itemMsgInServiceName.visible()
        helper.binding.itemMsgInServiceName.text = context.getString(R.string.msg_first_hint,map["serviceName"])
      } else if (map["noticeType"] != null) {
        helper.binding.itemMsgInWarningIv.visible()
        helper.binding.itemMsgInWarningTv.visible()
        helper.binding.itemMsgInWarningTv.text = when(map["noticeType"]) {
          "NOTICE_KEYWORD_PAY" -> context.getString(R.string.msg_waring_text_1)
          "NOTICE_KEYWORD_SOCIAL" -> context.getString(R.string.msg_waring_text_2)
          "NOTICE_KEYWORD_NSFW" -> context.getString(R.string.msg_waring_text_3)
          else -> {
            helper.binding.itemMsgInWarningIv.gone()
            helper.binding.itemMsgInWarningTv.gone()
            ""
          }
        }

      }
    }
  }

  override val itemViewType: Int get() = 3


  object InTextInflater : Function3<LayoutInflater, ViewGroup, Boolean, ItemMessageInProviderBinding> {

    override fun invoke(p1: LayoutInflater, p2: ViewGroup, p3: Boolean): ItemMessageInProviderBinding {
      val view = p1.inflate(R.layout.item_message_in_provider, p2,false)
      if (p3) p2.addView(view)
      return ItemMessageInProviderBinding.bind(view)
    }

  }

}
