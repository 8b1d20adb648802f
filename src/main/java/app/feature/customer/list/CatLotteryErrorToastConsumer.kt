/*
 * Logs a failed request, turns it into a message through CommonUtils.logErrorAndGetMessage and
 * shows it on the presenter's view. It leaves presenter.state untouched.
 */
package app.feature.customer.list

import app.util.CommonUtils
import com.dramerex.android.feature.level.lottery.CatLotteryPresenter
import io.reactivex.functions.Consumer

/**
 * 请求出错时在视图上显示错误信息
 */
class CatLotteryErrorToastConsumer(onComplete: (() -> Unit)? = null,
    private val presenter: CatLotteryPresenter) : Consumer<Any?> {
  // 传入的回调不会被保存，始终为空
  private val onComplete: (() -> Unit)? = null

  override fun accept(it: Any?) {
    it as Throwable
    val text = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
    presenter.view.showMessage(text)
    onComplete?.invoke()
  }

}
