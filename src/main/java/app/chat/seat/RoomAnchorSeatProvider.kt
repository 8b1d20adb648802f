/*
 * Binds the anchor's seat, view type 0, in a chat room seat list. A full bind checks for a head
 * image. With one, it shows the avatar, an optional frame, the nickname and the level name.
 * Without one, it shows a mic placeholder and clears the text. A payload bind either triggers the
 * seat's SpreadView or plays a Lottie emoji from a URL, and leaves the rest of the row untouched.
 */
package app.chat.seat

import android.app.Activity
import android.os.Message
import android.view.View
import android.widget.ImageView
import app.ext.loadCircleImage
import app.ext.loadDrawableSafely
import app.ext.loadPublicPicture
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.entity.model.LFGSeat
import com.dramerex.android.widget.SpreadView

class RoomAnchorSeatProvider : BaseItemProvider<Any>() {

    init {
        addChildClickViewIds(R.id.iv_room_user_head)
    }

    override val itemViewType: Int
        get() = 0

    override val layoutId: Int
        get() = R.layout.item_chat_room_seat_anchor

    override fun convert(helper: BaseViewHolder, item: Any) {
        // The adapter must send only LFGSeat items to type 0, otherwise this cast throws.
        val seat = item as LFGSeat
        // Keeps RecyclerView from recycling this holder.
        helper.setIsRecyclable(false)
        val userHead = helper.getView<ImageView>(R.id.iv_room_user_head)
        if (seat.headImg?.isNotEmpty() == true){/*判断是否有头像*/
            userHead.loadCircleImage(seat.headImg, R.mipmap.default_avatar_dark)
            /*头像框*/
            if (seat.seatRim.isNullOrBlank()) {
                helper.getView<ImageView>(R.id.iv_seat_rim_anchor).visibility = View.GONE
            } else {
                helper.getView<ImageView>(R.id.iv_seat_rim_anchor).visibility = View.VISIBLE
                helper.getView<ImageView>(R.id.iv_seat_rim_anchor)
                    .loadPublicPicture(item.seatRim)
            }
            helper.setText(R.id.tv_room_user_name, seat.nickname ?: "")
            helper.setText(R.id.tv_room_anchor_game, seat.levelName ?: "")
        }else {
            // Empty seat: every field set in the occupied branch is reset here.
            userHead.setImageBitmap(null)
            userHead.setImageResource(R.mipmap.icon_seat_mic)
            helper.setText(R.id.tv_room_user_name, "")
            helper.setText(R.id.tv_room_anchor_game, "")
            helper.getView<ImageView>(R.id.iv_seat_rim_anchor).visibility = View.GONE
        }
    }


    override fun convert(helper: BaseViewHolder, item: Any, payloads: List<Any>) {
        val seat = item as LFGSeat
        // Only the first payload is read, and an empty list changes nothing.
        if (payloads.isNotEmpty()) {
            // Payload 1 sends message 0 to the SpreadView's handler. Any other payload must be a
            // String URL, or the cast below throws.
            if (payloads[0] == 1) {
                val spreadView = helper.getView<SpreadView>(R.id.room_user_spread_view)
                val msg = Message()
                msg.what = 0
                spreadView.spreadHandler.sendMessage(msg)
            } else {
                val lottieDrawable = LottieDrawable()
                LottieCompositionFactory.fromUrl(context, payloads[0] as String)
                    .addListener { composition ->
                        lottieDrawable.setComposition(composition)
                        // Skips the result if the Activity was destroyed while the animation was
                        // downloading.
                        if (context is Activity && !(context as Activity).isDestroyed) {
                            helper.getView<ImageView>(R.id.iv_room_user_emoji)
                                .loadDrawableSafely(context, lottieDrawable)
                        }
                    }
            }
        }
    }
}
