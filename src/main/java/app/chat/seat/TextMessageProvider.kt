/*
 * Renders a normal chat room text message. The content goes straight into its own TextView, while
 * the sender line is built with RichTextBuilder from an optional flag image, the name and a
 * membership badge. The name's look and click span depend on memberType: VIP and SVIP get a
 * gradient and their own span class, and any other value gets a plain MemberNameSpan. All three
 * spans report taps through onRewardClick as an OnRewardUserOnClick event.
 * TextMessageBindingInflater supplies the binding as a shared instance.
 */
package app.chat.seat

import android.graphics.Bitmap
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.helper.RichTextBuilder
import app.util2.dpToPx
import app.util2.dpToPxInt
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingItemProvider
import com.dramerex.android.app.BaseBindingItemProvider.BaseBindingHolder
import com.dramerex.android.databinding.ItemChatRoomMsgTextBinding
import com.dramerex.android.entity.model.Member
import com.dramerex.android.entity.model.Message
import com.dramerex.android.event.OnRewardUserOnClick
import com.dramerex.android.feature.explore.chatroom.adapter.ChatRoomMessageAdapter
import org.greenrobot.eventbus.EventBus

class TextMessageProvider :
    BaseBindingItemProvider<Message, ItemChatRoomMsgTextBinding>(TextMessageBindingInflater.instance) {

    /**
     * View type 0 marks the rows the adapter hands to this provider.
     */
    override val itemViewType: Int
        get() = 0

    companion object {
        /**
         * Called by the three name spans; posts the given member on the default EventBus for any
         * OnRewardUserOnClick subscriber.
         */
        fun onRewardClick(msgProvider: TextMessageProvider, member: Member) {
            val openRewardEvent = OnRewardUserOnClick()
            openRewardEvent.member = member
            EventBus.getDefault().post(openRewardEvent)
        }
    }

    override fun convert(helper: BaseBindingHolder, item: Message) {
        // A row counts as host when the adapter's spanCount equals the sender id.
        val isHost = (getAdapter() as ChatRoomMessageAdapter).spanCount == item.sendId
        helper.setText(R.id.tv_room_msg_content, item.content)
        val spanBuilder = RichTextBuilder(helper.binding.tvRoomMsgUser)
        if (isHost) {
            val bitmap = context.getDrawable(R.mipmap.message_host_flag) as BitmapDrawable
            // The flag is rescaled to dpToPxInt(30) by dpToPxInt(12) without filtering, one dp
            // shorter than in OrderMessageProvider.
            val bm = Bitmap.createScaledBitmap(
                bitmap.bitmap,
                context.dpToPxInt(30).toInt(),
                context.dpToPxInt(12).toInt(),
                false
            )
            spanBuilder.appendImage(bm, 2)
            // close the pending span and start a plain text span
            spanBuilder.applyLast()
            spanBuilder.type = 0
            spanBuilder.text = " "
        }

        // The first when styles the name and the second appends a badge after it, so both must
        // match the same memberType values; null or any other value falls to the plain branches.
        when (item.memberType) {
            /*VIP用户*/
            "VIP" -> {
                spanBuilder.append(item.sendName + " ")
                // The gradient runs from x 0 to textSize times the name's character count, an
                // estimate of the name's width. For example, textSize 40 px and a 5-character name
                // end it at 200 px, and CLAMP keeps the last colour beyond that. With null
                // positions, the array's colours are spread evenly.
                spanBuilder.shader = LinearGradient(
                    0f,
                    0f,
                    helper.binding.tvRoomMsgUser.paint.textSize * item.sendName.length,
                    0f,
                    context.resources.getIntArray(R.array.vip_text_color),
                    null,
                    Shader.TileMode.CLAMP
                )
                spanBuilder.setClickableSpan(VipNameSpan(item ,this@TextMessageProvider))

                // These style settings join the name's pending span.
                spanBuilder.isBold = true
                spanBuilder.fontSize = 13
                spanBuilder.fontSizeIsDp = true
            }

            /*SVIP用户*/
            "SVIP" -> {
                spanBuilder.append(item.sendName + " ")
                spanBuilder.shader = LinearGradient(
                    0f,
                    0f,
                    helper.binding.tvRoomMsgUser.paint.textSize * item.sendName.length,
                    0f,
                    context.resources.getIntArray(R.array.sVip_text_color),
                    null,
                    Shader.TileMode.CLAMP
                )
                spanBuilder.setClickableSpan(SvipNameSpan(item , this@TextMessageProvider))
                spanBuilder.isBold = true
                spanBuilder.fontSize = 13
                spanBuilder.fontSizeIsDp = true
            }

            else -> {
                spanBuilder.append(item.sendName + " ")
                spanBuilder.setClickableSpan(MemberNameSpan(item , this@TextMessageProvider))
                spanBuilder.isBold = true
                spanBuilder.fontSize = 13
                spanBuilder.fontSizeIsDp = true
            }
        }
        // Badge images are 16 by 16 dp. After each one, applyLast closes the image span and a
        // pending space is started, which create() finishes. Plain members get no badge, which
        // leaves the name as the last pending span for create().
        when (item.memberType) {
            "VIP" -> {
                val vipImg =
                    context.getDrawable(R.mipmap.vip_flag_tag) as BitmapDrawable
                val vipImgBm = Bitmap.createScaledBitmap(
                    vipImg.bitmap,
                    context.dpToPx(16f).toInt(),
                    context.dpToPx(16f).toInt(),
                    false
                )
                spanBuilder.appendImage(vipImgBm, 2)
                spanBuilder.applyLast()
                spanBuilder.type = 0
                spanBuilder.text = " "
            }

            "SVIP" -> {
                val sVipImg =
                    context.getDrawable(R.mipmap.svip_flag_tag) as BitmapDrawable
                val sVipImgBm = Bitmap.createScaledBitmap(
                    sVipImg.bitmap,
                    context.dpToPx(16f).toInt(),
                    context.dpToPx(16f).toInt(),
                    false
                )
                spanBuilder.appendImage(sVipImgBm, 2)
                spanBuilder.applyLast()
                spanBuilder.type = 0
                spanBuilder.text = " "
            }

            else -> {}
        }
        spanBuilder.create()

    }

    class TextMessageBindingInflater private constructor() :
        Function3<@ParameterName(name = "inflater") LayoutInflater, @ParameterName(
            name = "parent"
        ) ViewGroup?, @ParameterName(name = "attachToParent") Boolean,
                ItemChatRoomMsgTextBinding> {

        /**
         * Follows the same pattern as the order inflater: no attach during inflate, a non-null
         * parent needed when attach is true, and a NullPointerException naming any missing
         * TextView before bind.
         */
        override fun invoke(
            inflate: LayoutInflater,
            parent: ViewGroup?,
            attach: Boolean,
        ): ItemChatRoomMsgTextBinding {
            val root = inflate.inflate(R.layout.item_chat_room_msg_text, parent, false)
            if (attach) {
                parent!!.addView(root)
            }
            val p1 = root.findViewById<TextView?>(R.id.tv_room_msg_content)
            if (p1 == null) {
                return run {
                    val missingId = root.getResources().getResourceName(R.id.tv_room_msg_content)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            }
            val v1 = root.findViewById<TextView?>(R.id.tv_room_msg_user)
            if (v1 == null) {
                return run {
                    val missingId = root.getResources().getResourceName(R.id.tv_room_msg_user)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            }
            return ItemChatRoomMsgTextBinding.bind(root)
        }

        companion object {
            /**
             * This shared instance is passed to the base provider's constructor.
             */
            @JvmStatic
            val instance = TextMessageBindingInflater()
        }
    }


}
