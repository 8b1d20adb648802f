/*
 * Lets presenter.view.dismiss2() be passed wherever a () -> Unit callback is expected.
 */
package app.feature.customer.list

import com.dramerex.android.feature.level.lottery.CatLotteryPresenter

/**
 * 调用视图 dismiss2() 的回调
 */
class CatLotteryHideLoadingAction(private val presenter: CatLotteryPresenter) : () -> Unit {
  override fun invoke() {
    presenter.view.dismiss2()
  }

}
