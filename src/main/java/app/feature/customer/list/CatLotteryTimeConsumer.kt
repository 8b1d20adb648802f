/*
 * Applies a refreshed free-draw count to the lottery activity. On an ok reply it updates
 * freeCount, the VIP hint and either the free countdown or the free button. These are the same
 * steps the init consumer takes, but without balance, ev, banners or dismiss2. Errors follow the
 * shared pattern: for the fixed code, a toast plus navigation to login, otherwise ApiException.
 */
package app.feature.customer.list

import android.view.View
import app.model.user.AppUtils
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.CatLotteryTime
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.level.lottery.CatLotteryActivity
import com.dramerex.android.feature.level.lottery.CatLotteryPresenter
import io.reactivex.functions.Consumer

/**
 * 处理免费抽奖次数返回结果
 */
class CatLotteryTimeConsumer(onSuccess: ((Any?) -> Unit)? = null,
                             onComplete: (() -> Unit)? = null,
                             onFailure: ((String, String) -> Unit)? = null,
                             private val presenter: CatLotteryPresenter) : Consumer<Any?> {
  // 传入的回调不会被保存，始终为空
  private val onSuccess: ((Any?) -> Unit)? = null
  private val onComplete: (() -> Unit)? = null
  private val onFailure: ((String, String) -> Unit)? = null

  override fun accept(it: Any?) {
    it as Response<CatLotteryTime?>
    if (it.isOk()) {
      if (onSuccess == null) {
        // A null data field becomes a reflected empty CatLotteryTime. Its default counts then
        // decide the hint and button below.
        val freeTime = it.data ?: CatLotteryTime::class.java.newInstance()
        // This throws ClassCastException unless presenter.view is a CatLotteryActivity.
        val view = presenter.view as CatLotteryActivity
        view.freeCount = freeTime.lotteryTimes
        val memberType = AppUtils.currentUser.memberType
        // Only the exact, case-sensitive strings VIP and SVIP count as members. Null or blank does
        // not.
        val isVip = if (memberType.isNullOrBlank()) {
          false
        } else {
          "VIP" == memberType || "SVIP" == memberType
        }
        // 会员或免费抽奖次数大于0时隐藏
        view.binding.catLotteryVipTv.visibility = if (isVip || view.freeCount > 0) {
          View.GONE
        } else {
          View.VISIBLE
        }
        // The countdown is scaled by 1000, so 45 becomes 45000 ms. If either value is zero or
        // below, the button is refreshed instead.
        if (freeTime.countdown > 0 && freeTime.lotteryTimes > 0) {
          // 免费抽奖次数大于0，开启免费抽奖倒计时
          view.startCountdown(freeTime.countdown * 1000)
        } else {
          // 否则刷新“免费抽奖”按钮
          view.refreshFreeButton()
        }
        onComplete?.invoke()
      } else {
        onSuccess.invoke(it.data)
        onComplete?.invoke()
      }
    } else {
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
