/*
 * Handles one click on the sign-up panel by matching the clicked view against the binding's views.
 * The branches open area code selection, open the user agreement through the browser route, clear
 * inputs, toggle the agreement checkbox and submit registration through the presenter. The
 * agreement flag and phone-sign mode live on the LoginActivity, which this handler reads and
 * updates.
 */
package app.login

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityLoginBinding
import com.dramerex.android.feature.login.LoginActivity
import com.dramerex.android.feature.login.areacode.AreaCodeActivity
import io.reactivex.functions.Consumer

/**
 * SIGN CLICK
 */
class SignupClickHandler(private val view: View, private val binding: ActivityLoginBinding, private val activity: LoginActivity) :
    Consumer<Unit> {
    override fun accept(t: Unit) {
        when (view) {
            binding.tvPhoneAreaCodeSign -> {
                // The true flag marks this as the sign-up launch, unlike the login screen's area
                // code launch, which passes false.
                AreaCodeActivity.launch(activity.signPhoneAreaCode, activity.signCountryCode, true)
            }
            binding.tvLicense -> {
                val title = activity.getString(R.string.user_agreement)
                ARouter.getInstance().build("/router/browser").withString("title", title)
                    .withString("url", "https://policies.app.example/agreement.html").navigation()
            }
            /**清除手机号*/
            binding.ivClearPhoneSign -> {
                binding.etPhoneSign.setText("")
            }
            /**清除邮箱*/
            binding.ivClearEmailSign -> {
                binding.etEmailSign.setText("")
            }
            /**清除密码*/
            binding.ivClearPasswordSign -> {
                binding.etPasswordSign.setText("")
            }
            binding.icLicense -> {
                // The checkbox icon follows the flag flipped here. updateLoginButton is called
                // afterwards so it reads the new value.
                activity.isAgreementChecked = !activity.isAgreementChecked
                if (activity.isAgreementChecked) {
                    binding.icLicense.setImageResource(R.mipmap.ic_checkbox_selected)
                } else {
                    binding.icLicense.setImageResource(R.mipmap.ic_checkbox_normal)
                }
                binding.etEmailSign.clearFocus()
                binding.etPasswordSign.clearFocus()
                activity.updateLoginButton()
            }
            /**注册*/
            binding.btnSubmit -> {
                binding.etEmailSign.clearFocus()
                binding.etPasswordSign.clearFocus()
                activity.showLoading()
                // Sends the email field, type MOBILE or EMAIL, and the area code joined directly
                // to the phone number with no separator. Both email and phone are sent whatever
                // the mode, and the verification code is empty at this step.
                activity.presenter.registerVerification(
                    binding.etEmailSign.text.toString(),
                    if (activity.isPhoneSignMode) "MOBILE" else "EMAIL",
                    activity.signPhoneAreaCode + binding.etPhoneSign.text, ""
                )
            }
        }
    }
}
