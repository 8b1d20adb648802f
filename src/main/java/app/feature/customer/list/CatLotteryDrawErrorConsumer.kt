/*
 * Handles a failed draw request. It logs the throwable and gets a display message, asks the
 * presenter to reload ev info, then marks presenter.state as done and unsuccessful with that
 * message.
 */
package app.feature.customer.list

import app.util.CommonUtils
import com.dramerex.android.feature.level.lottery.CatLotteryPresenter
import io.reactivex.functions.Consumer

/**
 * 处理抽奖请求出错
 */
class CatLotteryDrawErrorConsumer(onComplete: (() -> Unit)? = null,
    private val presenter: CatLotteryPresenter) : Consumer<Any?> {
  // 传入的回调不会被保存，始终为空
  private val onComplete: (() -> Unit)? = null

  override fun accept(it: Any?) {
    it as Throwable
    val text = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
    presenter.loadEvInfo()
    with(presenter.state) {
      networkIsDone = true
      networkIsSuccess = false
      networkErrorText = text
    }
    onComplete?.invoke()
  }

}
