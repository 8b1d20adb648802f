/*
 * Handles the response to a paid reward request. On success with no data callback, it toasts
 * success and sends one gift message through the channel for each user in the input's userList. It
 * then lets the activity finish with closeRoomAfterReward. Error code "10050001" shows a toast and
 * routes to "/router/login". Other errors throw ApiException or go to errorCodeInvoke. complete
 * runs after every branch except the throw.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.AddOrderRewardBuffInputDTO
import com.dramerex.android.entity.response.Gift
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

class RewardCheckoutConsumer<T : Any>(
	private val nextWithNullData: ((data: T?) -> Unit)? = null,
	private val complete: (() -> Unit)? = null,
	private val errorCodeInvoke: ((errorCode: String, errorMessage: String) -> Unit)? = null,
	private val presenter: EllaVioDetailPresenter,
	private val addOrderRewardBuffInputDto: AddOrderRewardBuffInputDTO,
	private val closeRoomAfterReward: Boolean
) : Consumer<Any> {
	override fun accept(t: Any) {
		val response = t as Response<T>
		when {
			response.isOk -> if (nextWithNullData == null) {
				val data = response.data ?: Any::class.java.newInstance()
				val activity = presenter.view as EllaVioDetailActivity
				activity.showToastIfNotEmpty(activity.getString(R.string.send_success))
				val chatRoomRewardInput = addOrderRewardBuffInputDto.chatRoomRewardInput
				// When userList is null, no gift messages are sent, but onGiftResult and complete
				// still run.
				chatRoomRewardInput.userList?.forEach { member ->
					val gift = Gift()
					gift.id = chatRoomRewardInput.giftId
					gift.name = chatRoomRewardInput.giftName
					gift.num = chatRoomRewardInput.num
					gift.icon = chatRoomRewardInput.giftIcon
					activity.channelManager.sendGift(member, gift)
				}
				activity.onGiftResult(closeRoomAfterReward)
				complete?.invoke()
			} else {
				nextWithNullData.invoke(response.data)
				complete?.invoke()
			}
			response.errorCode == "10050001" -> {
				complete?.invoke()
				EpalApplication.instance?.let {
					it.showToastIfNotEmpty(response.errorMsg)
				}
				CommonUtils.navigateAfterInit(
					EpalApplication.instance,
					"/router/login",
					"path",
					"/router/login"
				)
			}
			else -> if (errorCodeInvoke == null) {
				// The exception leaves accept before complete can run.
				throw ApiException(response.errorMsg)
			} else {
				// A null code or message becomes an empty string for the callback.
				errorCodeInvoke.invoke(response.errorCode ?: "", response.errorMsg ?: "")
				complete?.invoke()
			}
		}
	}
}
