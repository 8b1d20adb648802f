/*
 * Click consumer bound to one view. On each event it checks which binding view that is, then
 * clears the phone or email field, requests a verification code, or opens the area-code picker
 * with the activity's current phone and country codes.
 */
package app.password.ui

import android.view.View
import com.dramerex.android.databinding.ActivityRetrievePasswordBinding
import com.dramerex.android.feature.login.areacode.AreaCodeActivity
import com.dramerex.android.feature.password.RetrievePasswordActivity
import io.reactivex.functions.Consumer

class RetrievePasswordClickHandler<T>(
        val view: View,
        val binding: ActivityRetrievePasswordBinding,
        val activity: RetrievePasswordActivity
): Consumer<T> {

    override fun accept(it: T) {
        with(binding) {
            // Matching uses the view given at construction, not the emitted item; a view not
            // listed here does nothing.
            when (view) {
                ivClearPhone -> etPhone.setText("")
                ivClearEmail -> etEmail.setText("")
                btnSend -> RetrievePasswordActivity.sendVerificationCode(activity)
                tvPhoneAreaCode -> {
                    AreaCodeActivity.launch(
                            activity.phoneCode,
                            activity.countryCode,
                            isRegister = true
                    )
                }
            }
        }
    }

}
