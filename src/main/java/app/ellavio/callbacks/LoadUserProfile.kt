package app.ellavio.callbacks

import app.model.user.AppUtils
import com.dramerex.android.entity.dto.SimpleUserDTO
import com.dramerex.android.entity.response.User
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Share to contacts: loads the users following the logged-in host and opens the invite dialog
 * with them (RoomFansInviteConsumer); the chosen ones are invited by InviteUsersAction.
 */
fun EllaVioDetailPresenter.loadUserProfile() {
    view.showLoading()
    val complete = HideLoadingAction(this)
    addDisposable(userService.listFollowingAnchors(SimpleUserDTO(AppUtils.getUserId()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RoomFansInviteConsumer<List<User>>(null, complete, null, this), RoomRequestErrorConsumer<Any>(complete, this)))
}
