package app.message.provider

import app.ext.loadImageUrl
import app.util.CommonUtils
import com.dramerex.android.databinding.ItemMessageOutGuardianProviderBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.google.gson.Gson
import com.netease.nimlib.sdk.msg.model.IMMessage
import timber.log.Timber

class OutGuardianMessageProvider :
    BaseMessageItemProvider<ItemMessageOutGuardianProviderBinding>(ItemMessageOutGuardianProviderBinding::inflate) {
    override fun bindContent(
        helper: BaseMessageItemProvider.BaseBindingHolder,
        item: IMMessageWrapper
    ) {
        val itemData: IMMessage = CommonUtils.getIMMessage(helper, "helper", item, "item")
        val binding = helper.binding
        binding as ItemMessageOutGuardianProviderBinding
        val time = binding.itemMsgGuardianOutTime.itemMsgTime
        // Bound outside the try so it is applied whatever the extension holds.
        bindOutBox(item, time, binding.itemMsgGuardianOutContent)
        try {
            // 解析扩展数据
            val gson = Gson()
            // The extension map goes through JSON to become a typed guardian object.
            val data: IMRemote.IMRemoteGuardian =
                gson.fromJson(gson.toJson(itemData.remoteExtension), IMRemote.IMRemoteGuardian::class.java)
            binding.itemMsgGuardianOutIcon.loadImageUrl(data.iconUrl)
            binding.itemMsgGuardianOutContent.text = data.content
            binding.itemMsgGuardianOutTitle.text = data.title
            binding.itemMsgGuardianOutText.text = data.desc
        } catch (e: Exception) {
            Timber.e("OutMessageGuardianInviteProvider IM消息拓展字段解析出错")
        }


    }

    override fun getItemViewType() = 30

}
