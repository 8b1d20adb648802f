/*
 * Renders order-type chat room messages as one rich text line: an optional flag image, then the
 * sender's name as a tappable bold span, then a text chosen by the message's orderType. convert
 * picks that text first and fills the game card views for orderType 23. Only then does it build
 * the line, in a fixed order of pending spans that ends with the content. A tap on the name posts
 * an OnRewardUserOnClick event carrying the sender as a Member. The base provider gets the row
 * binding from the single shared OrderMessageBindingInflater instance.
 */
package app.chat.seat

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.gamecard.meet.GameCardTagAdapter
import app.helper.RichTextBuilder
import app.util2.dpToPx
import app.ext.loadDefaultAvatar
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingItemProvider
import com.dramerex.android.app.BaseBindingItemProvider.BaseBindingHolder
import com.dramerex.android.databinding.ItemChatRoomMsgOrderBinding
import com.dramerex.android.entity.model.Member
import com.dramerex.android.entity.model.Message
import com.dramerex.android.entity.response.UserMeetsGameInfo
import com.dramerex.android.event.OnRewardUserOnClick
import com.dramerex.android.feature.explore.chatroom.adapter.ChatRoomMessageAdapter
import com.google.gson.Gson
import com.zhy.view.flowlayout.TagFlowLayout
import org.greenrobot.eventbus.EventBus

class OrderMessageProvider :
    BaseBindingItemProvider<Message, ItemChatRoomMsgOrderBinding>(OrderMessageBindingInflater.instance) {

    companion object {
        /**
         * Subscribers to OnRewardUserOnClick on the default EventBus receive the sender's id, name
         * and avatar as a Member; nothing else is read from the message.
         */
        fun onRewardClick(item: Message, msgProvider: OrderMessageProvider, view: View) {
            val member = Member(
                item.sendId,
                item.sendName,
                item.sendAvatar
            )
            val openRewardEvent = OnRewardUserOnClick()
            openRewardEvent.member = member
            EventBus.getDefault().post(openRewardEvent)
        }
    }

    /**
     * The adapter routes rows of view type 4 to this provider.
     */
    override val itemViewType: Int
        get() = 4

    override fun convert(helper: BaseBindingHolder, item: Message) {
        // Stays empty for any orderType not matched below, so the line then shows only the flag
        // and the name.
        var content = ""
        // Hides the game card up front so that a reused row which showed a card for type 23 does
        // not keep it for another type.
        helper.setGone(R.id.l_room_game_card,true)
        when (item.orderType) { //订单
            9 -> { //创建和关闭队列
                // Type 9 ignores the message content and picks one of two host hint strings based
                // on queueOn.
                content =
                    if (item.queueOn) context.getString(R.string.host_open_queue_room_hint) else context.getString(
                        R.string.host_close_queue_room_hint
                    )
            }
            10 -> {
                content = item.content ?: ""
            }
            19 -> {
                content = item.content ?: ""
            }
            23 ->{
                content = context.getString(R.string.send_gamer_card)
                helper.setVisible(R.id.l_room_game_card,true)
                // For type 23 the content is JSON for a UserMeetsGameInfo, and the card gets its
                // game name, its tag list from setItemData and the sender's avatar.
                val userMeetsGameInfo = Gson().fromJson(item.content , UserMeetsGameInfo::class.java)

                with(helper.binding) {
                    tvGameCardGameName.text = userMeetsGameInfo.gameTypeName
                    gameCardFlowLayout.adapter = GameCardTagAdapter(userMeetsGameInfo.setItemData())
                    ivGameCardGame.loadDefaultAvatar(item.sendAvatar)
                }
            }
        }


        val spanBuilder = RichTextBuilder(helper.binding.tvRoomOrderMsgUser)
        // The flag is added only when the adapter's spanCount equals the sender id.
        if ((getAdapter() as ChatRoomMessageAdapter).spanCount == item.sendId) { //房主
            val bitmap = ContextCompat.getDrawable(context, R.mipmap.message_host_flag) as BitmapDrawable
            // The drawable is rescaled to dpToPx(30) by dpToPx(13) without filtering before it
            // goes in as an image span.
            val bm = Bitmap.createScaledBitmap(
                bitmap.bitmap,
                context.dpToPx(30f).toInt(),
                context.dpToPx(13f).toInt(),
                false
            )
            spanBuilder.appendImage(bm, 2)
            // close the pending span and start a plain text span
            spanBuilder.applyLast()
            spanBuilder.type = 0
            spanBuilder.text = " "
        }
        spanBuilder.append(item.sendName + " ")
        // Colours the name and makes it call onRewardClick on tap; the bold 13 dp settings below
        // belong to the same pending span until applyLast closes it.
        spanBuilder.setClickSpan(
            context.getColor(R.color.color_587ED7_all),
            false
        ) {
            onRewardClick(item, this@OrderMessageProvider, it)
        }
        spanBuilder.isBold = true
        spanBuilder.fontSize = 13
        spanBuilder.fontSizeIsDp = true
        spanBuilder.applyLast()
        // The content becomes the last pending span, which create() finishes.
        spanBuilder.type = 0
        spanBuilder.text = content
        spanBuilder.create()

    }


    class OrderMessageBindingInflater private constructor() :
        Function3<@ParameterName(name = "inflater") LayoutInflater, @ParameterName(
            name = "parent"
        ) ViewGroup?, @ParameterName(name = "attachToParent") Boolean,
                ItemChatRoomMsgOrderBinding> {

        /**
         * Inflates without attaching and adds the root itself only when attach is true, so attach
         * requires a non-null parent.
         */
        override fun invoke(
            inflate: LayoutInflater,
            parent: ViewGroup?,
            attach: Boolean,
        ): ItemChatRoomMsgOrderBinding {
            val root = inflate.inflate(R.layout.item_chat_room_msg_order, parent, false)
            if (attach) {
                parent!!.addView(root)
            }

            // Each required view is checked before bind, and a missing one throws a
            // NullPointerException naming its resource.
            val p1 = root.findViewById<TagFlowLayout>(R.id.gameCardFlowLayout)
            if (p1 == null) {
                return run {
                    val missingId = root.getResources().getResourceName(R.id.gameCardFlowLayout)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            }
            val v1 = root.findViewById<ImageView?>(R.id.iv_game_card_game)
            if (v1 == null) {
                return run {
                    val missingId = root.getResources().getResourceName(R.id.iv_game_card_game)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            }

            val gameCard = root.findViewById<LinearLayout>(R.id.l_room_game_card)

            if (gameCard == null) {
                return run {
                    val missingId = root.getResources().getResourceName(R.id.l_room_game_card)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            }
            val tv1 = root.findViewById<TextView?>(R.id.tv_game_card_game_name)
            if (tv1 == null) {
                return run {
                    val missingId = root.getResources().getResourceName(R.id.tv_game_card_game_name)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            }

            val v2 = root.findViewById<TextView?>(R.id.tv_room_order_msg_user)
            if (v2 == null) {
                return run {
                    val missingId = root.getResources().getResourceName(R.id.tv_room_order_msg_user)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            }
            return ItemChatRoomMsgOrderBinding.bind(root)
        }

        companion object {
            /**
             * This is the only instance, because the constructor is private.
             */
            @JvmStatic
            val instance = OrderMessageBindingInflater()
        }
    }
}
