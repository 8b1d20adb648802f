/*
 * Renders an outgoing guardian message row with an avatar, title, description and message text,
 * and supplies its own inflater for the row binding. bindContent fills the shared outgoing frame
 * through bindOutBox, using the timeTop include and the message view. It then reads the remote
 * extension as an IMRemote.IMRemoteGuardian and copies iconUrl, content, title and desc into the
 * avatar, message, name and timestamp views. OutGuardianInflater is passed to the base provider's
 * constructor in place of a generated inflate reference.
 */
package app.message.provider

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ext.loadImageUrl
import com.dramerex.android.R
import app.util.CommonUtils
import com.dramerex.android.databinding.ItemMessageOutGuardianProviderBinding
import com.dramerex.android.databinding.ItemMessageTimeTopBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.google.gson.Gson
import com.netease.nimlib.sdk.msg.model.IMMessage
import timber.log.Timber

class OutGuardianMessageProvider :
    BaseMessageItemProvider<ItemMessageOutGuardianProviderBinding>(OutGuardianInflater) {
    override fun bindContent(
        helper: BaseBindingHolder,
        item: IMMessageWrapper
    ) {
        val itemData: IMMessage = CommonUtils.getIMMessage(helper, "helper", item, "item")
        val binding = helper.binding
        val time = binding.timeTop.itemMsgTime
        // The message view passed here is overwritten with data.content below.
        bindOutBox(item, time, binding.message)
        try {
            // 解析扩展数据
            val gson = Gson()
            // The Gson round trip turns the untyped extension into typed fields. Any throw skips
            // the setters that follow.
            val data: IMRemote.IMRemoteGuardian =
                gson.fromJson(gson.toJson(itemData.remoteExtension), IMRemote.IMRemoteGuardian::class.java)
            binding.avatar.loadImageUrl(data.iconUrl)
            binding.message.text = data.content
            binding.name.text = data.title
            // The view named timestamp shows desc. The message time itself is in the timeTop
            // include.
            binding.timestamp.text = data.desc
        } catch (e: Exception) {
            Timber.e("OutMessageGuardianInviteProvider IM消息拓展字段解析出错")
        }


    }

    override val itemViewType: Int get() = 30

}

/** The given binding has no inflate(): the row is inflated here and its views passed in field order. */
object OutGuardianInflater : (LayoutInflater, ViewGroup, Boolean) -> ItemMessageOutGuardianProviderBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean): ItemMessageOutGuardianProviderBinding {
        // Inflating with attachToRoot false returns the row root itself while still taking layout
        // params from parent. Attaching is then done by hand, only when attach is true, as the
        // generated inflate does.
        val view = inflater.inflate(R.layout.item_message_out_guardian_provider, parent, false)
        if (attach) parent.addView(view)
        // The arguments must follow the binding constructor's parameter order. The cast throws
        // ClassCastException if the layout root is not a ConstraintLayout. timeTop is wrapped
        // through its own binding's bind().
        return ItemMessageOutGuardianProviderBinding(
            view as ConstraintLayout, view.findViewById<TextView>(R.id.message), view.findViewById<RelativeLayout>(R.id.bubble),
            view.findViewById<ImageView>(R.id.avatar), view.findViewById<FrameLayout>(R.id.avatarFrame),
            view.findViewById<RelativeLayout>(R.id.content), view.findViewById<TextView>(R.id.name),
            ItemMessageTimeTopBinding.bind(view.findViewById(R.id.timeTop)), view.findViewById<TextView>(R.id.timestamp)
        )
    }
}
