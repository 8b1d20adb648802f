/*
 * Error side of a game card request: it casts the emitted value to Throwable, logs it, shows the
 * returned message on the presenter's view, then runs completeCallback so loading is dismissed.
 */
package app.gamecard.meet

import app.util.CommonUtils
import com.dramerex.android.feature.games.card.GameCardManagerPresenter
import io.reactivex.functions.Consumer

/**
 * 请求错误的回调：记录日志并显示错误提示信息，然后执行完成回调
 *
 */
class GameCardErrorConsumer<T>(
    private val completeCallback: (() -> Unit)?,
    private val presenter: GameCardManagerPresenter
) : Consumer<T> {
    override fun accept(it: T) {
        val t = it as Throwable
        presenter.view.showMessage(
            CommonUtils.logErrorAndGetMessage("responseAsync error -> ${t.localizedMessage}", arrayOf<Any>(), t, "it", t)
        )
        completeCallback?.invoke()
    }
}
