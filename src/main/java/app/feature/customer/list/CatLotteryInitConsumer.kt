/*
 * Applies the lottery page's first data load. On an ok reply it calls dismiss2 on the view, copies
 * balance and ev into the presenter, posts the balance on the event bus, and fills the activity's
 * counts and ev button. It then sets the VIP hint and either the free countdown or the free
 * button, and builds the marquee and reward banners. Unlike most sibling consumers, it keeps the
 * passed onComplete, so that callback runs on every path that does not throw. Error replies are
 * handled as in the draw consumers.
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
import com.dramerex.android.event.OnChargeSucceededEvent
import com.dramerex.android.feature.level.lottery.CatLotteryActivity
import com.dramerex.android.feature.level.lottery.CatLotteryMarqueeAdapter
import com.dramerex.android.feature.level.lottery.CatLotteryPresenter
import com.dramerex.android.feature.level.lottery.CatLotteryRewardAdapter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * 处理抽奖页初始化返回结果
 */
class CatLotteryInitConsumer(onSuccess: ((Any?) -> Unit)? = null,
                             private val onComplete: (() -> Unit)? = null,
                             onFailure: ((String, String) -> Unit)? = null,
                             private val presenter: CatLotteryPresenter) : Consumer<Any?> {
  // 只保存完成回调，其余回调始终为空
  private val onSuccess: ((Any?) -> Unit)? = null
  private val onFailure: ((String, String) -> Unit)? = null

  override fun accept(it: Any?) {
    it as Response<CatLotteryTime?>
    if (it.isOk()) {
      if (onSuccess == null) {
        // A null data field becomes a reflected empty CatLotteryTime, so every later read has an
        // object to work on.
        val freeTime = it.data ?: CatLotteryTime::class.java.newInstance()
        presenter.view.dismiss2()
        presenter.balance = freeTime.balance
        presenter.vitalityNum = freeTime.ev
        // Hands an OnChargeSucceededEvent carrying the new balance to EventBus.getDefault().post.
        EventBus.getDefault().post(OnChargeSucceededEvent(freeTime.balance))
        // This assumes presenter.view is a CatLotteryActivity. Any other view type throws
        // ClassCastException here.
        val view = presenter.view as CatLotteryActivity
        view.freeCount = freeTime.lotteryTimes
        view.evCount = freeTime.lotteryEvTimes
        view.refreshEvButton()
        view.showEv(freeTime.ev)
        val memberType = AppUtils.currentUser.memberType
        // Null or blank counts as not VIP. Otherwise only the exact, case-sensitive strings VIP
        // and SVIP count.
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
        // Both values must be positive. The countdown is scaled by 1000 before startCountdown, so
        // 90 becomes 90000 ms, which the timer shows as 01:30.
        if (freeTime.countdown > 0 && freeTime.lotteryTimes > 0) {
          // 免费抽奖次数大于0，开启免费抽奖倒计时
          view.startCountdown(freeTime.countdown * 1000)
        } else {
          // 否则刷新“免费抽奖”按钮
          view.refreshFreeButton()
        }
        // Inside this block, this is the activity binding, which is what CatLotteryPageListener
        // receives.
        with(view.binding) {
          val home = freeTime.catLotteryHome
          val marquee = home.lotteryResultUserList
          catLotteryMarquee.also {
            // Turns off user swiping on the marquee.
            it.setUserInputEnabled(false)
            it.setAdapter(CatLotteryMarqueeAdapter(view, marquee))
          }
          catLotteryReward.setAdapter(CatLotteryRewardAdapter(view, home.advertisePrizeList))
          // Starts the label at page 1 before any selection event. CatLotteryPageListener rewrites
          // it on each page change.
          catLotteryRewardIndex.text = "1/" + home.advertisePrizeList.size
          // Each successful accept adds one more listener rather than replacing an earlier one.
          catLotteryReward.addOnPageChangeListener(CatLotteryPageListener(this, home))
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
