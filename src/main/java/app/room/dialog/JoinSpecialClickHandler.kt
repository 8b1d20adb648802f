/*
 * Handles a click on the join-special dialog's bottom button. It dismisses the dialog, then takes
 * the first selected special in the adapter's data. It reports that special's type through one of
 * three StringListener callbacks, chosen by the special's isGet and dressUpStatus flags.
 */
package app.room.dialog

import android.view.View
import app.chat.rtm.StringListener
import io.reactivex.functions.Consumer

/**
 * 活动位点击处理器
 * @param view 当前视图
 * @param dialog JoinSpecialDialog实例
 * @param callback 字符串监听器
 */
class JoinSpecialClickHandler<T>(
    private val view: View,
    private val dialog: JoinSpecialDialog,
    private val callback: StringListener
) : Consumer<T> {
    override fun accept(t: T) {
        // 关闭Dialog
        dialog.bindingRef?.dismiss()

        // 查找被选中的活动位
        for (special in dialog.adapter.data) {
            // If no item is selected, no callback fires, but the dialog has already been
            // dismissed.
            if (special.isSelected) {
                // 根据活动位状态回调对应方法
                if (special.isGet) {
                    // This split of the flags matches the one in JoinSpecialDialog.onItemClick, so
                    // the callback fired corresponds to the label the button last showed.
                    if (special.dressUpStatus) {
                        // 活动位已解锁启用
                        callback.onNoticeChanged(special.type)
                    } else {
                        // 活动位已解锁但未启用
                        callback.onTitleChanged(special.type)
                    }
                } else {
                    // 活动位未解锁
                    callback.onPasswordChanged(special.type)
                }
                break
            }
        }
    }
}
