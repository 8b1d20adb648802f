/*
 * Shows the remaining wait on the lottery activity's free button, ticking once per second from the
 * given millisecond span, and calls the activity's refreshFreeButton when the span runs out.
 */
package app.feature.customer.list

import android.os.CountDownTimer
import app.model.user.AppUtils
import app.util.CommonUtils
import com.dramerex.android.R
import com.dramerex.android.feature.level.lottery.CatLotteryActivity

/**
 * 免费抽奖倒计时器
 */
class CatLotteryCountdownTimer(private val activity: CatLotteryActivity, leftMillis: Long) : CountDownTimer(leftMillis, 1000) {
  override fun onFinish() {
    activity.refreshFreeButton()
  }

  override fun onTick(millisUntilFinished: Long) {
    val totalSeconds = millisUntilFinished / 1000
    // Integer division truncates, so 59999 ms reads as 59 s and shows as 00: plus the padded
    // seconds. 125 s splits into minutes 2 and seconds 5. Minutes are not capped at 59.
    val leftTime = if (totalSeconds < 60) {
      CommonUtils.newBuilderFrom("00:")
          .append(AppUtils.padTwoDigits(totalSeconds))
          .toString()
    } else {
      AppUtils.padTwoDigits(totalSeconds / 60) + ":" + AppUtils.padTwoDigits(totalSeconds % 60)
    }
    val nextText = activity.getString(R.string.cat_free_btn_available_text, leftTime)
    activity.binding.catLotteryFreeBtn.text = nextText
  }
}
