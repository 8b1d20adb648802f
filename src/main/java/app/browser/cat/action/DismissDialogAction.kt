/*
 * An RxJava consumer that ignores the emitted item; if LevelUpDialogManager holds no dialog,
 * nothing is dismissed but the callback still runs.
 */
package app.browser.cat.action

import android.view.View
import io.reactivex.functions.Consumer

/**
 * 关闭当前弹窗后执行回调
 */
class DismissDialogAction<T>(
    private val view: View,
    private val dialogListener: ()->Unit
) : Consumer<T> {
    override fun accept(t: T) {
        LevelUpDialogManager.currentDialog?.dismiss()
        dialogListener()
    }
}
