/*
 * Routes a click on the IM settings screen by matching the clicked view against the binding. The
 * alias, profile and report rows navigate elsewhere, and the follow button sends a follow or
 * cancel request. The block title toggles blockingTips, and the delete button asks for
 * confirmation first. Views with no branch are ignored. The follow branch works through the
 * activity's presenter and receiveUser, which FollowResultConsumer updates after a successful
 * answer.
 */
package app.message.setting.handler

import android.app.AlertDialog
import android.view.View
import app.model.user.AppUtils
import app.util.CommonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityImSettingBinding
import com.dramerex.android.entity.dto.UserFollowedDTO
import com.dramerex.android.feature.message.setting.IMSettingActivity
import com.dramerex.android.feature.profile.UserProfileActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SettingClickConsumer(
	private val view: View,
	private val binding: ActivityImSettingBinding,
	private val activity: IMSettingActivity
) : Consumer<Any?> {
	override fun accept(t: Any?) {
		when (view) {
			binding.aliasLayout -> {
				// The alias page gets the alias and nickname, each turned into an empty string
				// when null, plus the user id.
				ARouter.getInstance()
					.build("/router/aliasSet")
					.withString("aliasName", activity.receiveUser.alias.orEmpty())
					.withString("nickName", activity.receiveUser.nickname.orEmpty())
					.withInt("userId", activity.receiveUser.userId)
					.navigation()
			}
			
			binding.profileLayout -> UserProfileActivity.navigate(activity.receiveUser.userId, 0)
			
			binding.reportLayout -> CommonUtils.navigateRoute("/router/report", "path", "/router/report")
			
			binding.btnFollow -> {
				val presenter = activity.presenter
				val userId = activity.receiveUser.userId
				// The request asks for the opposite of the current state. A user who is already
				// followed gets CANCELED, and otherwise the status is FOLLOWED.
				val followed = activity.receiveUser.isFollowed.not()
				val status = if (followed) "FOLLOWED" else "CANCELED"
				// The DTO holds the current user's id, the target user's id and the status. On
				// success, FollowResultConsumer copies that status onto receiveUser.
				val dto = UserFollowedDTO(AppUtils.getUserId(), userId, status)
				with(presenter) {
					// Loading shows before the request, and both the success and error consumers
					// end with FollowHideLoadingAction.
					view.showLoading()
					// The presenter keeps the disposable. The request runs on the io scheduler and
					// delivers its result on the main thread, where both consumers touch the view.
					addDisposable(
						userService.followOrCancel(dto)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(
								FollowResultConsumer(
									onComplete = FollowHideLoadingAction(presenter),
									presenter = presenter,
									dto = dto,
									followed = followed,
									userId = userId
								),
								FollowErrorConsumer(
									onComplete = FollowHideLoadingAction(presenter),
									presenter = presenter
								)
							)
					)
				}
			}
			
			binding.blockTitle -> activity.blockingTips.toggle(binding.blockTitle, 0, 0)
			
			binding.btnDelete -> {
				// Only the positive delete button is wired, through DeleteConfirmListener. The
				// cancel text is passed with a null listener.
				CommonUtils.buildNegativeDialog(
					AlertDialog.Builder(activity, R.style.Epal_Dialog),
					R.string.delete_message,
					R.string.delete_message_hint,
					R.string.cancel,
					null
				)
					.setPositiveButton(R.string.delete, DeleteConfirmListener(activity))
					.show()
			}
		}
	}
}
