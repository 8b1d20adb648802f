/*
 * Handles the reply to the draw flagged as an ev draw. An ok reply is written into presenter.state
 * for later readers, with isEv set and isFree cleared so the result can be told apart from a free
 * draw. A failed reply either shows its message and routes to the login page, when its errorCode
 * matches the fixed code, or throws ApiException to the caller.
 */
package app.feature.customer.list

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.CatLotteryRes
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.level.lottery.CatLotteryPresenter
import io.reactivex.functions.Consumer

/**
 * 处理抽奖返回结果
 */
class CatLotteryDrawConsumer(onSuccess: ((Any?) -> Unit)? = null,
                             onComplete: (() -> Unit)? = null,
                             onFailure: ((String, String) -> Unit)? = null,
                             private val presenter: CatLotteryPresenter) : Consumer<Any?> {
  // 传入的回调不会被保存，始终为空
  private val onSuccess: ((Any?) -> Unit)? = null
  private val onComplete: (() -> Unit)? = null
  private val onFailure: ((String, String) -> Unit)? = null

  override fun accept(it: Any?) {
    // The cast checks only that the value is a Response, not its type argument. Any other value
    // throws ClassCastException.
    it as Response<CatLotteryRes?>
    if (it.isOk()) {
      if (onSuccess == null) {
        // A null data field becomes a reflected empty CatLotteryRes, so networkRes is never null
        // after an ok reply. This needs a no-argument constructor.
        val res = it.data ?: CatLotteryRes::class.java.newInstance()
        val state = presenter.state
        with(state) {
          networkIsDone = true
          networkIsSuccess = true
          networkRes = res
          isFree = false
          isEv = true
        }
        onComplete?.invoke()
      } else {
        onSuccess.invoke(it.data)
        onComplete?.invoke()
      }
    } else {
      // Here onComplete runs before the toast and navigation, not after.
      if (it.errorCode == "10050001") {
        onComplete?.invoke()
        EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
        CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
      } else {
        if (onFailure == null) {
          throw ApiException(it.errorMsg)
        } else {
          onFailure.invoke(it.errorCode ?: "", it.errorMsg ?: "")
          onComplete?.invoke()
        }
      }
    }
  }

}
