/*
 * Applies a loaded User to the message detail presenter. A null user shows a not-exist hint,
 * finishes the activity and dismisses the view. Otherwise the profile fields are copied into the
 * presenter. Then, if contactId is empty, the IM account id for userId is fetched on io and
 * observed on the main thread, and the disposable is handed to the presenter. If not, the user
 * info is shown at once.
 */
package app.message.detail.callback

import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.dto.SimpleUserDTO
import com.dramerex.android.entity.response.User
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserLoadCallback(private val presenter: MessageDetailPresenter, private val userId: Int) : (User?) -> Unit {

    override fun invoke(user: User?) {
        if (user == null) {
            // Without an application instance it returns before touching the view.
            val epalApp = EpalApplication.instance ?: return
            presenter.view.showMessage(epalApp.getString(R.string.im_user_not_exist_hint))
            (presenter.view as MessageDetailActivity).finish()
            presenter.view.dismiss()
        } else {
            presenter.serviceName = user.memberType ?: ""
            presenter.otherHead = user.headImg ?: ""
            // A null or empty alias falls back to the nickname, and a null nickname falls back to
            // an empty string.
            presenter.avatarUrl = if (user.alias.isNullOrEmpty()) user.nickname ?: "" else user.alias ?: ""
            user.isFollowed()

            presenter.userId = user.userId
            presenter.user = user

            // Only an exactly empty contactId starts the lookup; any other value is shown as is.
            if (presenter.contactId == "") {
                val observable = presenter.userService.getImAccid(SimpleUserDTO(userId))
                val onCompleteCallback = UserInfoCompleteCallback(presenter)
                val resultCallback = ImBlockedHandler(presenter)
                val disposable = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UserInfoResponseConsumer<Any?>(null, onCompleteCallback, resultCallback, presenter, user), ResponseErrorReporter(onCompleteCallback, presenter))
                presenter.addDisposable(disposable)
            } else {
                (presenter.view as MessageDetailActivity).showUserInfo(presenter.contactId, presenter.avatarUrl, user.onlineStatus)
                presenter.view.dismiss()
            }
        }
    }
}
