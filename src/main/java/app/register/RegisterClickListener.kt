/*
 * Handles clicks on the registration screen. Each instance is tied to one view, and accept picks
 * the action by comparing that view by identity against the binding's views. It then reads or
 * flips state held on RegisterActivity. The phone/email and license toggles re-run validateInputs
 * after changing state, and submit starts the verification-code request through the activity's
 * presenter.
 */
package app.register

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityRegisterBinding
import com.dramerex.android.feature.login.areacode.AreaCodeActivity
import com.dramerex.android.feature.register.RegisterActivity
import io.reactivex.functions.Consumer

class RegisterClickListener(
    private val view: View,
    private val binding: ActivityRegisterBinding,
    private val activity: RegisterActivity
) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        when {
            // Opens the area code picker, seeded with the activity's current phone code and
            // country code.
            view === binding.tvPhoneAreaCode -> AreaCodeActivity.launch(
                activity.phoneCode, activity.countryCode, true
            )
            view === binding.registerPhoneOrEmail -> { // switch between phone and email registration
                // Flipping isPhoneRegister first means the checks below read the new mode, so the
                // shown layout and the icon match it.
                activity.isPhoneRegister = !activity.isPhoneRegister
                binding.layoutEmail.visibility =
                    if (activity.isPhoneRegister) View.GONE else View.VISIBLE
                binding.layoutPhone.visibility =
                    if (activity.isPhoneRegister) View.VISIBLE else View.GONE
                binding.registerPhoneOrEmail.setImageResource(
                    if (activity.isPhoneRegister) R.mipmap.login_in_email else R.mipmap.login_in_phone
                )
                // The set of visible input fields has changed, so the inputs are validated again.
                activity.validateInputs()
            }
            view === binding.tvLicense -> ARouter.getInstance()
                .build("/router/browser")
                .withString("title", activity.getString(R.string.user_agreement))
                .withString(
                    "url",
                    "https://policies.sample.example/terms.html"
                ).navigation()
            view === binding.ivClearPhone -> binding.etPhone.setText("")
            view === binding.ivClearEmail -> binding.etEmail.setText("")
            view === binding.ivClearPassword -> binding.etPassword.setText("")
            // Toggles consent, swaps the checkbox image to match, and revalidates after the
            // change.
            view === binding.icLicense -> {
                activity.licenseAgreed = !activity.licenseAgreed
                if (activity.licenseAgreed) {
                    binding.icLicense.setImageResource(R.mipmap.ic_checkbox_selected)
                } else {
                    binding.icLicense.setImageResource(R.mipmap.ic_checkbox_normal)
                }
                binding.etEmail.clearFocus()
                binding.etPassword.clearFocus()
                activity.validateInputs()
            }
            // Flips phoneMode and shows it as a checkbox; unlike the license toggle, no
            // revalidation follows.
            view === binding.ivHideBirthday -> {
                activity.phoneMode = !activity.phoneMode
                binding.ivHideBirthday.setImageResource(if (activity.phoneMode) R.mipmap.ic_checkbox_selected else R.mipmap.ic_checkbox_normal)
                binding.etEmail.clearFocus()
                binding.etPassword.clearFocus()
            }
            view === binding.btnSubmit -> {
                binding.etEmail.clearFocus()
                binding.etPassword.clearFocus()
                activity.showLoading()
                // First step of the code request, sent with an empty code. The type is "MOBILE" or
                // "EMAIL" by mode, and the email text is sent in either mode. The mobile is
                // phoneCode joined to the phone text, so "86" and "13800000000" give
                // "8613800000000".
                activity.presenter.sendVerificationCode(
                    binding.etEmail.text.toString(),
                    if (activity.isPhoneRegister) "MOBILE" else "EMAIL",
                    activity.phoneCode + binding.etPhone.text,
                    ""
                )
            }
        }
    }
}
