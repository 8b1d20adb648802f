/*
 * Routes a fans-rewards Response by its outcome and formats reward countdowns. An ok response goes
 * to the success callback if one is given; otherwise its data is read as CreatorRewardMyRank and
 * written into the fragment's header: avatar, title, countdown, own rank and value. One specific
 * error code shows its message and routes to login; other errors reach the error callback or are
 * thrown as ApiException, which skips the completion callback.
 */
package app.creator.callback

import app.ext.loadDefaultAvatar
import app.model.user.AppUtils.padTwoDigits
import app.util.CommonUtils

import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.CreatorRewardMyRank
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.creator.FansRewardsFragment
import com.dramerex.android.feature.creator.FansRewardsPresenter

import io.reactivex.functions.Consumer

import app.util2.showToastIfNotEmpty

class FansRewardsSuccessConsumer<T>(successCallback: ((T?) -> Unit)?, completeCallback: (() -> Unit)?, errorCallback: ((String, String) -> Unit)?,
                                    val presenter: FansRewardsPresenter) : Consumer<Any> {

    val successCallback: ((T?) -> Unit)? = successCallback
    val completeCallback: (() -> Unit)? = completeCallback
    val errorCallback: ((String, String) -> Unit)? = errorCallback

    override fun accept(response: Any?) {
        response as Response<T>
        if (response.isOk()) {
            if(successCallback == null) {
                // Null data becomes an empty CreatorRewardMyRank from its no-argument constructor;
                // the view must be a FansRewardsFragment or the cast below fails.
                val content = response.data ?: CreatorRewardMyRank::class.java.newInstance()
                content as CreatorRewardMyRank
                val creatorRankFragment = presenter.view as FansRewardsFragment
                creatorRankFragment.ivHeadImg.loadDefaultAvatar(content.headImg)
                val creatorMonthText = creatorRankFragment.tvTitle
                // The title takes either the paid-order or the follower label, chosen by the
                // adapter's usePaidOrder, plus the month.
                creatorMonthText.text = creatorRankFragment.getString(R.string.creator_reward_head_title, if(creatorRankFragment.adapter.usePaidOrder) creatorRankFragment.getString(R.string.paid_order_title) else creatorRankFragment.getString(
                    R.string.follower
                ), content.month)
                val creatorTimeText = creatorRankFragment.tvTime
                val countdown = content.countdown
                creatorTimeText.text = creatorRankFragment.getString(R.string.creator_reward_head_time, rewardCountdownText(countdown))
                val myRankText = creatorRankFragment.tvMyRank
                val rank = content.rank
                // A zero or negative rank or num is shown as a dash.
                myRankText.text = if(rank > 0) rank.toString() else "-"
                val myValueText = creatorRankFragment.tvMyValue
                val num = content.num
                myValueText.text = if(num > 0) num.toString() else "-"
                completeCallback?.invoke()
            } else {
                successCallback.invoke(response.data)
                completeCallback?.invoke()
            }
        } else if(response.errorCode == "10050001") {
            // this error code sends the user back to the login page
            completeCallback?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
        } else {
            if (errorCallback == null) {
                throw ApiException(response.errorMsg)
            } else {
                errorCallback.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                completeCallback?.invoke()
            }
        }
    }
}

/**
 * Splits a countdown in seconds into days, hours and minutes, each passed through padTwoDigits;
 * for example, 90061 gives 1 day, 1 hour and 1 minute.
 */
fun rewardCountdownText(countdown: Long): String = when {
    // Anything under a minute, including zero or a negative value, still shows one minute.
    countdown < 60 ->
        "0 day(s) and 00 hour(s) 01 minute(s)"
    countdown < 3600 ->
        "0 day(s) and 00 hour(s) ${padTwoDigits(countdown / 60)} minute(s)"
    // Here 7260 seconds gives 2 hours and 1 minute, with days fixed at 0.
    countdown < 86400 ->
        "0 day(s) and ${padTwoDigits(countdown / 3600)} hour(s) ${padTwoDigits(countdown % 3600 / 60)} minute(s)"
    else ->
        "${padTwoDigits(countdown / 86400)} day(s) ${padTwoDigits(countdown % 86400 / 3600)} hour(s) ${padTwoDigits(countdown % 86400 % 3600 / 60)} minute(s)"
}
