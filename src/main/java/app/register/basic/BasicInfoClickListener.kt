/*
 * Handles clicks on the basic info screen: gender and birth open pickers, and the invitation title
 * opens an explanation dialog. Submit sets the invite code on the presenter's baseInfo before
 * submitting. A typed code is first checked against the server, and the submit happens in the
 * response handler. With no typed code, the stored creator invite code is used and submitBasicInfo
 * runs at once.
 */
package app.register.basic

import android.view.View
import app.ext.showSingleButtonDialogDefault
import app.helper.PreferencesStore
import app.ui.filter.WheelPickerDialog
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityBasicInfoBinding
import com.dramerex.android.entity.dto.XmasDTO
import com.dramerex.android.feature.register.basic.BasicInfoActivity
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class BasicInfoClickListener(
    private val view: View,
    private val binding: ActivityBasicInfoBinding,
    private val activity: BasicInfoActivity
) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        when {
            view === binding.basicInfoGender -> activity.genderPicker.show()
            view === binding.basicInfoBirth -> activity.showBirthDatePicker(activity)
            view === binding.basicInfoSubmit -> {
                // 邀请码
                if (binding.etInviteCode.text.toString().isNotBlank()) {
                    // The code is trimmed before storing; text of only spaces counts as blank and
                    // takes the stored-code branch instead.
                    activity.presenter.baseInfo.inviteCode = binding.etInviteCode.text.toString().trim()
                    val presenter = activity.presenter
                    val inviteCode = activity.presenter.baseInfo.inviteCode!!
                    presenter.view.showLoading()
                    // query the invite code; on success the response handler submits the basic info
                    val onComplete = BasicInfoDismissAction(presenter)
                    // The request runs on the io scheduler and results arrive on the main thread.
                    // Both handlers share one dismiss action, and the response handler has no
                    // onSuccess, so an ok reply calls submitBasicInfo.
                    val disposable = presenter.service
                        .submitXmas("https://activity.sample.example/invite/query_invite_code", XmasDTO(inviteCode))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            BasicInfoResponseHandler<Any>(null, onComplete, null, presenter),
                            BasicInfoErrorHandler<Throwable>(onComplete, presenter),
                            Functions.EMPTY_ACTION,
                            Functions.emptyConsumer()
                        )
                    // Handed to the presenter, which holds the subscription.
                    presenter.addDisposable(disposable)
                } else {
                    // Falls back to the creator invite code saved under meet_sp, or an empty
                    // string when none is saved; LoginSuccessHandler clears this value after
                    // login.
                    activity.presenter.baseInfo.inviteCode = (
                        PreferencesStore.getStringWithDefault(
                            activity,
                            "meet_sp",
                            "com.dramerex.creator_invite_code",
                            ""
                        )
                    )
                    activity.submitBasicInfo()
                }
            }
            (view === binding.invitationCodeTitle) -> showSingleButtonDialogDefault(
                activity,
                activity.getString(R.string.invitation_code),
                activity.getString(R.string.invitation_code_desc)
            )
        }
    }
}
