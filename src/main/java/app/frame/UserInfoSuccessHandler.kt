/*
 * Handles the user-info response for the frame screen and chains the frame list request from it.
 * With no onNext, it loads the avatar and, depending on a user-id check, subscribes to either the
 * own-frame list or the other-user frame list. Each list is paired with its success handler, error
 * handler and hide-loading action. Each nested subscription runs on the IO scheduler, delivers on
 * the main thread and is registered with the presenter. Token expiry and other error codes are
 * handled as in the frame list handlers.
 */
package app.frame

import android.view.View
import app.ext.loadDefaultAvatar
import app.util.CommonUtils
import app.util2.getAppVersionCode
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.SimpleUserDTO
import com.dramerex.android.entity.response.Frame
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.User
import com.dramerex.android.feature.frame.FrameActivity
import com.dramerex.android.feature.frame.FramePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class UserInfoSuccessHandler<T>(
    private val onNext: ((T?) -> Unit)?,
    private val onComplete: (() -> Unit)?,
    private val errorCodeHandler: ((errorCode: String, errorMessage: String) -> Unit)?,
    private val presenter: FramePresenter,
) : Consumer<Response<User>> {
    override fun accept(it: Response<User>) {
        if (it.isOk) {
            if (onNext == null) {
                // A missing payload becomes an empty User, so the avatar and the branch below
                // still run with default fields.
                val user = it.data ?: User()
                with(presenter.view as FrameActivity) {
                    binding.ivFrameHead.loadDefaultAvatar(user.headImg)
                    // A match takes the own-frame path through listMyFrames; anything else loads
                    // listOtherFrames and fills in the name and badge.
                    if (user.userId == getAppVersionCode(this@with)) {
                        val framePresenter = this.presenter
                        val frameUserId = userId
                        // Loading shown here is dismissed by the hide-loading action, which both nested
                        // handlers run as onComplete on success or failure.
                        framePresenter.view.showLoading()
                        val frameList = framePresenter.service.listMyFrames(SimpleUserDTO(frameUserId))
                        val hideLoading = OwnFrameHideLoadingAction(framePresenter)
                        // subscribeOn moves the request off the main thread, and observeOn brings
                        // the results back so the handlers can touch views; the completion action
                        // and the subscription consumer do nothing.
                        val disposable = frameList.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                FrameListSuccessHandler<List<Frame>>(null, hideLoading, null, framePresenter),
                                FrameListErrorHandler<List<Frame>>(hideLoading, framePresenter),
                                Functions.EMPTY_ACTION,
                                Functions.emptyConsumer()
                            )
                        framePresenter.addDisposable(disposable)
                    } else {
                        // The alias wins when it is non-empty; a null or empty alias falls back to
                        // the nickname.
                        binding.nameText.text = if (user.alias.isNullOrEmpty()) user.nickname else user.alias
                        // The VIP badge is hidden only on this branch; the own-frame branch leaves
                        // it as it is.
                        binding.vipBadge.visibility = View.GONE
                        val framePresenter = this.presenter
                        val frameUserId = userId
                        framePresenter.view.showLoading()
                        val frameList = framePresenter.service.listOtherFrames(SimpleUserDTO(frameUserId))
                        val hideLoading = OtherFrameHideLoadingAction(framePresenter)
                        val disposable = frameList.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                MetalListSuccessHandler<List<Frame>>(null, hideLoading, null, framePresenter),
                                MetalListErrorHandler<List<Frame>>(hideLoading, framePresenter),
                                Functions.EMPTY_ACTION,
                                Functions.emptyConsumer()
                            )
                        framePresenter.addDisposable(disposable)
                    }
                }
                // By this point the nested request has only been started, so onComplete runs
                // before the frame list arrives.
                onComplete?.invoke()
            } else {
                onNext.invoke(it.data as T?)
                onComplete?.invoke()
            }
        } else if (it.errorCode == "10050001") {
            // token expired
            onComplete?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            if (errorCodeHandler == null) throw ApiException(it.errorMsg)
            errorCodeHandler.invoke(it.errorCode ?: "", it.errorMsg ?: "")
            onComplete?.invoke()
        }
    }
}
