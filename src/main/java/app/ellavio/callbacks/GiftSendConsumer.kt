/*
 * Handles the response of a gift-send request. On success it hands the data to onNext when one is
 * given; otherwise it toasts a success message, sends a Gift built from the reward DTO to each
 * listed user through the activity's channel manager, and calls onGiftResult. Failures lead to
 * login navigation, to onErrorCode, or to a thrown ApiException.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.ChatRoomRewardFreeGiftDTO
import com.dramerex.android.entity.response.Gift
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

class GiftSendConsumer<T> constructor(
    private val onNext: ((T?) -> Unit)?,
    private val onComplete: (() -> Unit)?,
    private val onErrorCode: ((String, String) -> Unit)?,
    private val presenter: EllaVioDetailPresenter,
    private val rewardDto: ChatRoomRewardFreeGiftDTO,
    private val refreshAfter: Boolean,
) : Consumer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(it: Any?) {
        val response: Response<T> = it as Response<T>
        if (response.isOk) {
            if (onNext == null) {
                val data = (response.data ?: Any::class.java.newInstance()) as T
                // Assumes the view is an EllaVioDetailActivity; any other view type makes this
                // cast throw ClassCastException.
                val activity = presenter.view as EllaVioDetailActivity
                activity.showToastIfNotEmpty(activity.getString(R.string.send_success))

                for (user in rewardDto.userList) {
                    // A new Gift is built for each user, so each sendGift call gets its own
                    // object.
                    val gift = Gift().apply {
                        id = rewardDto.giftId
                        name = rewardDto.giftName
                        num = rewardDto.num
                        icon = rewardDto.giftIcon
                    }
                    // channelManager must be non-null by the time a success arrives, or the !!
                    // throws.
                    activity.channelManager!!.sendGift(user, gift)
                }
                activity.onGiftResult(refreshAfter)
                onComplete?.invoke()
            } else {
                onNext.invoke(response.data)
                onComplete?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            // token expired: notify and go to the login page
            onComplete?.invoke()
            EpalApplication.instance?.run { showToastIfNotEmpty(response.errorMsg) }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
        } else if (onErrorCode == null) {
            // With no onErrorCode handler the failure is thrown, and onComplete is not called.
            throw ApiException(response.errorMsg)
        } else {
            // A null code or message becomes an empty string before the handler gets it.
            onErrorCode(response.errorCode ?: "", response.errorMsg ?: "")
            onComplete?.invoke()
        }
    }
}
