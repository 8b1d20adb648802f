/*
 * Handles a click on one view of the password screen, chosen by comparing the stored view with the
 * binding's buttons. The submit button sends the original and new password to the repository.
 * Responses go to ChangePasswordConsumer and stream failures to ChangePasswordErrorConsumer. Each
 * clear button empties its matching input.
 */
package app.account.password

import android.view.View
import com.dramerex.android.entity.dto.ChangePwdDTO
import com.dramerex.android.feature.account.password.PasswordActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ChangePasswordClickConsumer(private val view: View, private val activity: PasswordActivity) :
    Consumer<Unit> {
    override fun accept(t: Unit) {
        if (view == activity.binding.submitButton) {
            val presenter = activity.presenter
            // Both inputs are read exactly as typed, with no checks here; the watchers call
            // validateInputs on each edit.
            val original = activity.binding.originalPasswordInput.text.toString()
            val newPassword = activity.binding.newPasswordInput.text.toString()
            // Loading is shown first, and PasswordHideLoadingAction dismisses it from both the success
            // and the error consumer.
            presenter.view.showLoading()
            val request = presenter.repository.updatePassword(ChangePwdDTO(original, newPassword))
            val hideLoading = PasswordHideLoadingAction(presenter)
            // The request runs on the io scheduler and its results arrive on the main thread,
            // since both consumers touch the activity's views.
            val disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ChangePasswordConsumer<Any>(null, hideLoading, null, presenter),
                    ChangePasswordErrorConsumer<Any>(hideLoading, presenter)
                )
            // The subscription is handed to the presenter rather than kept by this consumer.
            presenter.addDisposable(disposable)
        } else if (view == activity.binding.clearNewButton) {
            activity.binding.newPasswordInput.setText("")
        } else if (view == activity.binding.clearOriginalButton) {
            activity.binding.originalPasswordInput.setText("")
        }
    }
}
