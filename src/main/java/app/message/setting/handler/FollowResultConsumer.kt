/*
 * Handles the response of a follow or unfollow request. An OK response without onSuccess copies
 * the request DTO's status onto the activity's receiveUser, redraws the follow button and posts an
 * OnFollowEvent for userId. When onSuccess is given, only that callback runs. The 10050001,
 * onErrorCode and throwing branches match the search and block consumers.
 */
package app.message.setting.handler

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.UserFollowedDTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnFollowEvent
import com.dramerex.android.feature.message.setting.IMSettingActivity
import com.dramerex.android.feature.message.setting.IMSettingPresenter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class FollowResultConsumer(
	private val onSuccess: ((Any?) -> Unit)? = null,
	private val onComplete: (() -> Unit)? = null,
	private val onErrorCode: ((errorCode: String, errorMsg: String) -> Unit)? = null,
	private val presenter: IMSettingPresenter,
	private val dto: UserFollowedDTO,
	private val followed: Boolean,
	private val userId: Int
) : Consumer<Any?> {
	override fun accept(t: Any?) {
		val response = t as Response<*>
		if (response.isOk) {
			if (onSuccess == null) {
				val data = response.data ?: Any::class.java.newInstance()
				(presenter.view as IMSettingActivity).run {
					// The new status comes from the DTO that was sent, not from response.data, so
					// local state changes only after the server answers OK.
					receiveUser.followedStatus = dto.status
					updateFollowButton()
				}
				// followed is the state after the request, true for a follow and false for a
				// cancel. userId is set on the event after it is built.
				EventBus.getDefault().post(
					OnFollowEvent(followed)
						.apply {
							this.userId = userId
						}
				)
				// onComplete runs last, after the view update and the event post.
				onComplete?.invoke()
			} else {
				onSuccess.invoke(response.data)
				onComplete?.invoke()
			}
		} else if (response.errorCode == "10050001") {
			// Expired login: notify and go back to the login page
			onComplete?.invoke()
			EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
			CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
		} else if (onErrorCode == null) {
			// Throwing skips onComplete; RxJava passes the exception to FollowErrorConsumer, which
			// then runs its own onComplete.
			throw ApiException(response.errorMsg)
		} else {
			onErrorCode.invoke(response.errorCode.orEmpty(), response.errorMsg.orEmpty())
			onComplete?.invoke()
		}
	}
}
