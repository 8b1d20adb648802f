/*
 * Starts the skill scan buff confirmation request. It runs the call on the IO scheduler, delivers
 * the result on the main thread, and hands the subscription to the presenter's addDisposable.
 */
package app.profile.handlers

import com.dramerex.android.feature.profile.UserProfileActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Confirms the skill scan buff with loading shown. Success and failure consumers share one hide-loading
 * action.
 */
class ConfirmSkillScanBuffAction(private val activity: UserProfileActivity) : () -> Unit {
    override fun invoke() {
        val presenter = activity.presenter
        // Loading is shown before subscribing so it stays visible for the whole request. Either
        // consumer's shared action hides it again.
        presenter.view.showLoading()
        val url = "https://pay.service.example/web/pay/trade/confirmSkillScanBuff"
        val hideLoading = SkillScanBuffHideLoadingAction(presenter)
        val disposable = presenter.service.confirmSkillScanBuff(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ProfileSuccessConsumer<Any>(
                    complete = hideLoading,
                    presenter = presenter,
                ),
                ProfileLoadErrorConsumer<Any>(hideLoading, presenter)
            )
        presenter.addDisposable(disposable)
    }
}
