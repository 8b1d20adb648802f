/*
 * Logs a failed request and records it in presenter.state as done and unsuccessful, along with the
 * derived message. Unlike the draw error handler, it neither reloads ev info nor touches the view.
 */
package app.feature.customer.list

import app.util.CommonUtils
import com.dramerex.android.feature.level.lottery.CatLotteryPresenter
import io.reactivex.functions.Consumer

/**
 * 处理请求出错，记录错误状态
 */
class CatLotteryStateErrorConsumer(onComplete: (() -> Unit)? = null,
    private val presenter: CatLotteryPresenter) : Consumer<Any?> {
  // 传入的回调不会被保存，始终为空
  private val onComplete: (() -> Unit)? = null

  override fun accept(it: Any?) {
    it as Throwable
    val text = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
    with(presenter.state) {
      networkIsDone = true
      networkIsSuccess = false
      networkErrorText = text
    }
    onComplete?.invoke()
  }

}
