/*
 * Renders an incoming guardian-invitation chat item. bindInBox sets the shared header, then the
 * remote extension is parsed as IMRemote.IMRemoteGuardian to fill the icon, content, title and
 * description. Tapping the box opens the sender's profile through UserProfileActivity.navigate
 * with the userId and the fixed argument 4. A parse or binding exception is only logged with a
 * fixed message, and the views not yet set stay unchanged.
 */
package app.message.provider

import app.ext.loadImageUrl
import app.ext.throttleFirstClick
import app.util2.ClickErrorLogger
import com.dramerex.android.databinding.ItemMessageInGuardianProviderBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.dramerex.android.feature.profile.UserProfileActivity
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.netease.nimlib.sdk.msg.model.IMMessage
import timber.log.Timber

// 对方邀请我成为守护者的通知消息
class InMessageGuardianProvider : BaseMessageItemProvider<ItemMessageInGuardianProviderBinding>(ItemMessageInGuardianProviderBinding::inflate) {
    override val itemViewType: Int get() = 31

    override fun bindContent(helper: BaseBindingHolder, item: IMMessageWrapper) {
        val imMessage: IMMessage = item.msg
        val binding = helper.binding
        bindInBox(item, binding.itemMsgGuardianInTime.itemMsgTime, binding.itemMsgGuardianInContent)
        try {
            // The extension map is turned into JSON and back so that Gson can bind its keys to
            // IMRemoteGuardian fields by name.
            val jsonStr = Gson().toJson(imMessage.remoteExtension)
            val remoteGuardian = Gson().fromJson(jsonStr, IMRemote.IMRemoteGuardian::class.java)
            binding.itemMsgGuardianInIcon.loadImageUrl(remoteGuardian.iconUrl)
            binding.itemMsgGuardianInContent.text = remoteGuardian.content
            binding.itemMsgGuardianInTitle.text = remoteGuardian.title
            binding.itemMsgGuardianInText.text = remoteGuardian.desc
            // The click stream goes through throttleFirstClick before navigating, and stream
            // errors are handed to ClickErrorLogger.
            binding.itemMsgGuardianInBox.clicks().throttleFirstClick().subscribe({
                UserProfileActivity.navigate(remoteGuardian.userId, 4)
            }, ClickErrorLogger)
        } catch (e: Exception) {
            Timber.e("InMessageGuardianInviteProvider IM消息拓展字段解析出错")
        }
    }
}
