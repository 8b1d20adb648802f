/*
 * Binds a message row that shows a picture. Image messages read an IMImage from the attachment
 * JSON and load its local path or its url. Other message types read an IMEmojiImage from the
 * remote extension and load its file url. Both branches size the view the same way from the
 * reported width and height. A status view is shown only while the message is still sending.
 */
package app.message.provider

import android.view.View
import app.ext.loadImageRounded
import app.ext.loadImageUrl
import app.util2.ClickErrorLogger
import app.util2.dpToPxInt
import com.dramerex.android.databinding.ItemMessageOutImgProviderBinding
import com.dramerex.android.entity.imbean.IMEmojiImage
import com.dramerex.android.entity.imbean.IMImage
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum

class OutImageItemProvider : BaseMessageItemProvider<ItemMessageOutImgProviderBinding>(ItemMessageOutImgProviderBinding::inflate) {

    override val itemViewType: Int get() = 4

    override fun bindContent(holder: BaseBindingHolder, wrapper: IMMessageWrapper) {
        val nimMsg = wrapper.msg
        val vb = holder.binding
        bindOutBox(wrapper, vb.itemMsgImgOutTime.itemMsgTime)
        if (nimMsg.msgType == MsgTypeEnum.image) {
            val imageMsg = nimMsg.attachment.toJson(false)
            vb.itemMsgImgOutIv.apply {
                val imgIM = Gson().fromJson(imageMsg, IMImage::class.java)
                var w = imgIM.w
                var h = imgIM.h
                // Starts as a 128dp square and stretches the longer side to 224dp: an image 300
                // wide and 200 high gives 224x128dp, while a square one stays 128x128dp.
                layoutParams = layoutParams.apply {
                    width = dpToPxInt(context, 128).toInt()
                    height = dpToPxInt(context, 128).toInt()
                    var maxL = dpToPxInt(context, 224).toInt()
                    when {
                        w > h -> width = maxL
                        h > w -> height = maxL
                    }
                }
                // Prefer the local path; fall back to the remote url
                if (imgIM.url.isNullOrEmpty() || !imgIM.path.isNullOrBlank()) {
                    loadImageRounded(this, imgIM.path, 4)
                } else {
                    loadImageRounded(this, imgIM.url, 4)
                }
                val views = arrayOf<View?>(this)
                for (view in views) {
                    if (view == null) {
                        continue
                    }
                    // Each bind subscribes clicks on the image to ImagePreviewConsumer with the
                    // parsed IMImage; errors in the click stream go to ClickErrorLogger.
                    view.clicks().subscribe(
                        ImagePreviewConsumer(view, imgIM)
                        ,
                        ClickErrorLogger
                    )
                }
            }
        } else {
            // The remote extension map is serialized with Gson and parsed back as IMEmojiImage.
            val emojiMsg = Gson().toJson(nimMsg.remoteExtension)
            vb.itemMsgImgOutIv.apply {
                // With no parsed emoji or no file, apply returns early, so neither the size nor
                // the image is set for this row.
                val imgEmoji = Gson().fromJson(emojiMsg, IMEmojiImage::class.java)?.takeIf { it.file != null } ?: return@apply
                val file = imgEmoji.file
                var w = file.w
                var h = file.h
                layoutParams = layoutParams.apply {
                    width = dpToPxInt(context, 128).toInt()
                    height = dpToPxInt(context, 128).toInt()
                    var maxL = dpToPxInt(context, 224).toInt()
                    when {
                        w > h -> width = maxL
                        h > w -> height = maxL
                    }
                }
                loadImageUrl(this, imgEmoji.file.url)
            }
        }
        if (wrapper.msg.status == MsgStatusEnum.sending) {
            vb.itemMsgImgSendStatus.visibility = View.VISIBLE
        } else {
            vb.itemMsgImgSendStatus.visibility = View.GONE
        }
    }
}
