/*
 * Renders an incoming picture message, which is either a normal image attachment or an emoji-style
 * image described in the remote extension. Both paths size the image view the same way: it starts
 * as a 128dp square, and the source's longer side is stretched to 224dp. Only the attachment path
 * loads the image with rounded corners and opens ImagePicker.previewImages with its URL when
 * tapped. The emoji path loads the file URL plainly and sets no click handler.
 */
package app.message.provider

import android.app.Activity
import app.ext.loadImageRounded
import app.ext.loadImageUrl
import app.ext.throttleFirstClick
import app.imagepicker.ui.ImagePicker
import app.util2.ClickErrorLogger
import app.util2.dpToPx
import com.dramerex.android.databinding.ItemMessageInImgProviderBinding
import com.dramerex.android.entity.imbean.IMEmojiImage
import com.dramerex.android.entity.imbean.IMImage
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

class InMessageImageProvider : BaseMessageItemProvider<ItemMessageInImgProviderBinding>(ItemMessageInImgProviderBinding::inflate) {
    override val itemViewType: Int get() = 5

    override fun bindContent(helper: BaseBindingHolder, item: IMMessageWrapper) {
        val imMessage: IMMessage = item.msg
        val binding = helper.binding
        bindInBox(item, binding.itemMsgImgInTime.itemMsgTime)

        if (imMessage.msgType == MsgTypeEnum.image) {
            // The attachment is read through its own JSON form and parsed as IMImage, which
            // supplies url, w and h.
            val attachStr = imMessage.attachment.toJson(false)
            val image: IMImage = Gson().fromJson(attachStr, IMImage::class.java)
            with(binding.itemMsgImgInIv) {
                val w = image.w
                val h = image.h
                val layoutParams = layoutParams
                val ctx = context
                layoutParams.width = ctx.dpToPx(128).toInt()
                layoutParams.height = ctx.dpToPx(128).toInt()
                val max224 = ctx.dpToPx(224).toInt()
                // For example, an 800x600 source gives a view 224dp wide and 128dp tall, and a
                // 600x800 source gives 128 by 224. Equal sides match neither branch, so the view
                // stays a 128dp square.
                when {
                    w > h -> layoutParams.width = max224
                    h > w -> layoutParams.height = max224
                }
                // Assigning layoutParams back to the view is what makes it apply the changed width
                // and height.
                this.layoutParams = layoutParams

                loadImageRounded(image.url, 4)
                clicks().throttleFirstClick().subscribe({
                    val activity = context as Activity
                    // When url is null the tap does nothing.
                    image.url?.let {
                        ImagePicker.previewImages(activity, arrayListOf(it))
                    }
                }, ClickErrorLogger)
            }
        } else {
            val jsonStr = Gson().toJson(imMessage.remoteExtension)
            // If the extension fails to parse or has no file, the method returns here and the
            // image view keeps its current size and image.
            val emojiImage = Gson().fromJson(jsonStr, IMEmojiImage::class.java)?.takeIf { it.file != null } ?: return
            with(binding.itemMsgImgInIv) {
                val w = emojiImage.file.w
                val h = emojiImage.file.h
                val layoutParams = layoutParams
                val ctx = context
                layoutParams.width = ctx.dpToPx(128).toInt()
                layoutParams.height = ctx.dpToPx(128).toInt()
                val max224 = ctx.dpToPx(224).toInt()
                // The sizing rule is the same as in the attachment branch, but here w and h come
                // from the emoji file.
                when {
                    w > h -> layoutParams.width = max224
                    h > w -> layoutParams.height = max224
                }
                this.layoutParams = layoutParams

                loadImageUrl(emojiImage.file.url)
            }
        }
    }
}
