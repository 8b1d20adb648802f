package app.room.dialog

import android.view.View
import app.member.plus.callback.MessageListener
import io.reactivex.functions.Consumer

/**
 * UpgradePlusDialog的点击处理器
 * @param view 触发点击的视图
 * @param bindingRef 消息监听器
 * @param dialog UpgradePlusDialog实例
 */
class UpgradePlusClickHandler<T>(
    private val view: View,
    private val bindingRef: MessageListener,
    private val dialog: UpgradePlusDialog
) : Consumer<T> {
    /**
     * The title is reported before dismissing. It stays an empty string if never set.
     */
    override fun accept(t: T) {
        // 回调标题
        bindingRef.onMessage(dialog.title)

        // 关闭Dialog
        dialog.bindingRef?.dismiss()
    }
}
