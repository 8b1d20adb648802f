/*
 * Turns images chosen in the picker into NIM image messages for the current P2P contact, one
 * message per image. Each message is wrapped, marked as sending and appended to the chat list
 * right away. It is then sent, and the outcome is delivered through MessageSendCallback.
 */
package app.message.detail.callback

import app.chat.session.ForwardingRequestCallback
import app.ui.picker.bean.ImageItem
import app.ui.picker.listener.ImageSelectListener
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import java.io.File

class ImageSendListener(
    private val activity: MessageDetailActivity
) : ImageSelectListener {
    override fun onImagesSelected(imageList: ArrayList<ImageItem>?) {
        // A null or empty list sends nothing; the size guard keeps the do-while from reading index
        // 0 of an empty list.
        imageList?.let { list ->
            var index = 0
            val listSize = list.size
            if (listSize > 0) {
                do {
                    val imagePath = list[index].path
                    val presenter = activity.presenter
                    // This is checked for each image before that image is appended, so it reflects
                    // whatever the earlier passes have already added to the list.
                    val isFirstMessage = activity.adapter.data.isEmpty()
                    val message = MessageBuilder.createImageMessage(
                        presenter.contactId,
                        SessionTypeEnum.P2P,
                        File(imagePath)
                    )
                    val wrapper = IMMessageWrapper(message)
                    // The first message of a chat opened from a service carries the service name
                    if (presenter.serviceName.isNotEmpty() && isFirstMessage) {
                        val map = HashMap<String, Any>()
                        map["type"] = "FIRST_CHAT_FROM_SERVICEDETAIL"
                        map["serviceName"] = presenter.serviceName
                        // The map is set as the remote extension, so it is sent along with this
                        // message.
                        message.remoteExtension = map
                    }
                    val view = presenter.view as MessageDetailActivity
                    // The status is set before appending, so the new row starts in the sending
                    // state.
                    wrapper.msg.status = MsgStatusEnum.sending
                    view.appendMessage(wrapper)
                    // Each image is a separate P2P message, and its result goes to
                    // MessageSendCallback.
                    NIMClient.getService(MsgService::class.java).sendMessage(message, false)
                        .setCallback(ForwardingRequestCallback(MessageSendCallback(wrapper, presenter, message)))
                } while (++index < listSize)
            }
        }
    }
}
