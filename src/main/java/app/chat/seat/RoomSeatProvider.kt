/*
 * Binds an ordinary seat, view type 1, in the same chat room seat list as the anchor seat. The
 * full bind picks one of three looks in order: locked, empty or occupied. It then sets the mute
 * icon in every case. Payload binds follow the anchor seat's scheme. Payload 1 sends message 0 to
 * the seat's SpreadView handler, and a String payload is loaded as a Lottie emoji URL.
 */
package app.chat.seat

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

class RoomSeatProvider : BaseItemProvider<Any>() {
    init {
        addChildClickViewIds(R.id.iv_chat_seat_user_head)
    }
    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.item_chat_room_seat

    override fun convert(helper: BaseViewHolder, item: Any) {
        // Throws unless the adapter sends only LFGSeat items to type 1. The holder is then kept
        // out of recycling.
        val seat = item as LFGSeat
        helper.setIsRecyclable(false)
        val ivHead = helper.getView<ImageView>(R.id.iv_chat_seat_user_head)
        // The checks run in order, so a locked seat shows the lock icon even when it has an
        // occupant's head image.
        when {
            seat.isClosed -> {//座位已锁定
                ivHead.setImageResource(R.mipmap.icon_seat_lock)
                helper.getView<ImageView>(R.id.iv_seat_rim_user).visibility = View.GONE
                helper.setText(R.id.tv_chat_seat_user_name, "")
                helper.setText(R.id.tv_room_user_game, "")
            }
            seat.headImg.isNullOrEmpty() -> {//判断是否是占位头像
                helper.getView<ImageView>(R.id.iv_seat_rim_user).visibility = View.GONE
                ivHead.setImageResource(R.mipmap.icon_seat_mic)
                helper.setText(R.id.tv_chat_seat_user_name, "")
                    .setText(R.id.tv_room_user_game, "")
            }
            else -> {
                // Occupied seat: the avatar falls back to the dark default image. The frame is
                // shown only for a non-blank frame URL and is hidden otherwise, so no frame
                // lingers from an earlier bind.
                ivHead.loadCircleImage(seat.headImg, R.mipmap.default_avatar_dark)
                if (seat.seatRim.isNullOrBlank()) {
                    helper.getView<ImageView>(R.id.iv_seat_rim_user).visibility = View.GONE
                } else {
                    helper.getView<ImageView>(R.id.iv_seat_rim_user).visibility = View.VISIBLE
                    helper.getView<ImageView>(R.id.iv_seat_rim_user)
                        .loadPublicPicture(item.seatRim)
                }
                // The nickname is passed as it is, while a missing level name falls back to an
                // empty string.
                helper.setText(R.id.tv_chat_seat_user_name, seat.nickname)
                    .setText(R.id.tv_room_user_game, seat.levelName ?: "")
            }
        }
        // The mute icon is visible only when isClosedMic is true, and this also applies to locked
        // and empty seats.
        helper.setGone(R.id.iv_chat_seat_user_mute, !seat.isClosedMic)
    }

    override fun convert(helper: BaseViewHolder, item: Any, payloads: List<Any>) {
        val seat = item as LFGSeat
        // Only the first payload is read, and an empty list leaves the row as it is.
        if (payloads.isNotEmpty()) {
            if (payloads[0] == 1) {/*刷新动画*/
                val spreadView = helper.getView<SpreadView>(R.id.chat_seat_spread_view)
                val msg = Message()
                msg.what = 0
                spreadView.spreadHandler.sendMessage(msg)
            } else {
                val lottieDrawable = LottieDrawable()
                // Any payload other than 1 must be a String URL, or this cast throws. The drawable
                // is set on the emoji view as soon as the composition arrives.
                LottieCompositionFactory.fromUrl(context, payloads[0] as String)
                    .addListener { composition ->
                        lottieDrawable.setComposition(composition)
                        helper.getView<ImageView>(R.id.iv_chat_seat_user_emoji)
                            .loadDrawableSafely(context, lottieDrawable)
                    }
            }
        }
    }

}
