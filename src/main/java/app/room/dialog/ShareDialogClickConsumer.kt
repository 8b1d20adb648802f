package app.room.dialog

import android.view.View
import app.chat.rtm.RtmStateListener
import com.dramerex.android.databinding.DialogRoomShareBinding
import io.reactivex.functions.Consumer

/**
 *  房间分享点击时间消费者处理事件
 */
class ShareDialogClickConsumer(
    private val view: View,
    private val binding: DialogRoomShareBinding,
    private val presenter: RtmStateListener,
    private val state: RoomShareDialogHolder
) : Consumer<Unit> {

    override fun accept(t: Unit) {

        // view is matched against the binding's two views; any other view makes no listener call.
        when (view) {
            binding.roomShareWeChat -> {
                /**
                 * 分享给联系人
                 */
                presenter.onConnected()
            }

            binding.roomShareQQ -> {
                /**
                 * 分享给其他应用
                 */
                presenter.onDisconnected()
            }
        }
        // Runs for every view, matched or not; throws if bindingRef is null.
        state.bindingRef!!.dismiss()
    }
}
