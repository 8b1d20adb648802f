/*
 * Logs a failed init request, shows the derived message on the presenter's view, then runs
 * onComplete. This class keeps the callback passed to its constructor.
 */
package app.feature.customer.list

import app.util.CommonUtils
import com.dramerex.android.feature.level.lottery.CatLotteryPresenter
import io.reactivex.functions.Consumer

/**
 * 处理初始化抽奖时catch住了错误
 */
class CatLotteryInitErrorConsumer(private val onComplete: (() -> Unit)? = null,
    private val presenter: CatLotteryPresenter) : Consumer<Any?> {
  override fun accept(it: Any?) {
    it as Throwable
    val text = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
    presenter.view.showMessage(text)
    onComplete?.invoke()
  }

}
