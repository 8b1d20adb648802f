/*
 * Records the status picked in the change-status dialog into a shared holder and sends it to the
 * server when it differs from the user's current status. The holder is shared state, so a view
 * outside the four options leaves the last chosen value, which is then compared again. The request
 * runs on the IO scheduler and its result is observed on the main thread. The subscription is
 * registered with the presenter.
 */
package app.feature.me.callback

import android.view.View
import app.model.user.AppUtils
import com.dramerex.android.databinding.DialogChangeUserStatusBinding
import com.dramerex.android.entity.dto.Presence
import com.dramerex.android.feature.me.MeFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

class StatusChangeConsumer(
    private val view: View,
    private val binding: DialogChangeUserStatusBinding,
    private val statusHolder: Ref.ObjectRef<String>,
    private val fragment: MeFragment
): Consumer<Any>{
    override fun accept(it: Any) {
        it as Unit
        when (view) {
            binding.online -> {
                statusHolder.element = "ONLINE"
            }
            binding.offline -> {
                statusHolder.element = "OFFLINE"
            }
            binding.inGame -> {
                statusHolder.element = "IN_THE_GAME"
            }
            binding.resting -> {
                statusHolder.element = "RESTING"
            }
        }
        val presenter = fragment.presenter
        val status = statusHolder.element
        // only send a request when the chosen status differs from the current one
        if (status != AppUtils.currentUser.onlineStatus) {
            presenter.view.showLoading()
            val presence = Presence()
            presence.onlineStatus = status
            presenter.userService.switchOnlineStatus(presence)
                .let {
                    // The same action goes to both the success consumer and the error
                    // handler, so the loading is hidden either way.
                    val hideLoading = MeHideLoadingAction(presenter)
                    val disposable = it.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            MeResponseConsumer<Any>(null, hideLoading, null, presenter, status),
                            MeFetchErrorHandler<Throwable>(hideLoading, presenter)
                        )
                    presenter.addDisposable(disposable)
                }
        }
    }
}
