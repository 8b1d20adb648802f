/*
 * Handles one click on the login screen by matching the clicked view against the binding's views;
 * a view that matches no branch does nothing. The branches switch between the login and sign-up
 * panels, open the alternate-method dialogs, start password recovery, clear inputs, launch Google
 * or Twitch login, open area code selection and toggle OTP mode. The mode flags live on the
 * LoginActivity and are read and written here, so this handler and the Activity share that state.
 */
package app.login

import android.widget.ImageView
import android.widget.TextView
import android.view.View
import app.ui.dialog.AppDialog
import app.util.CommonUtils
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityLoginBinding
import com.dramerex.android.feature.login.LoginActivity
import com.dramerex.android.feature.login.areacode.AreaCodeActivity
import com.dramerex.android.feature.password.RetrievePasswordActivity
import io.reactivex.functions.Consumer

class LoginClickHandler(
    private val clickedView: View,
    private val binding: ActivityLoginBinding,
    private val activity: LoginActivity
) : Consumer<Unit> {
    /**
     * 登录页点击事件
     */
    override fun accept(t: Unit) {
        when (clickedView) {

            // 遇到问题事件
            binding.loginHelp -> {
                CommonUtils.navigateWithBoolean("/router/report", "needLogin", false)
            }
            // 登录点击事件
            binding.loginTitle -> {
                // The guard makes a tap on the already active title a no-op. Otherwise the login
                // panel is shown, the sign-up panel is hidden, and the titles swap size and
                // colour: the active one becomes 28sp, the other 20sp.
                if (!activity.isLoginMode) {
                    activity.isLoginMode = true
                    binding.loginLayout.visibility = View.VISIBLE
                    binding.signLayout.visibility = View.GONE
                    binding.loginTitle.setTextSize(28f)
                    binding.loginTitle.setTextColor(activity.getColor(R.color.color_7041E6_and_FFFFFF))
                    binding.signTitle.setTextSize(20f)
                    binding.signTitle.setTextColor(activity.getColor(R.color.color_120E1B_and_C4C3E6))
                }
            }
            // 注册点击事件
            binding.signTitle -> {
                // Mirrors the login branch. It switches only while in login mode, after which
                // isLoginMode is false and the sign-up panel is visible.
                if (activity.isLoginMode) {
                    activity.isLoginMode = false
                    binding.signLayout.visibility = View.VISIBLE
                    binding.loginLayout.visibility = View.GONE
                    binding.signTitle.setTextSize(28f)
                    binding.signTitle.setTextColor(activity.getColor(R.color.color_7041E6_and_FFFFFF))
                    binding.loginTitle.setTextSize(20f)
                    binding.loginTitle.setTextColor(activity.getColor(R.color.color_120E1B_and_C4C3E6))
                }
            }
            // 登录弹框
            binding.moreOptions -> {
                (activity.loginOtherWayDialog as AppDialog).apply {
                    // The dialog offers the method not in use. In phone mode it shows the email
                    // icon and the email-login label; otherwise it shows the phone icon and label.
                    findView<ImageView>(R.id.loginPhoneIcon).setImageResource(
                        if (!activity.isPhoneLoginMode) R.mipmap.login_in_phone_new else R.mipmap.login_in_email_new
                    )
                    findView<TextView>(R.id.loginPhoneText).text =
                        if (activity.isPhoneLoginMode) activity.getString(R.string.email_login) else activity.getString(
                            R.string.phone_login
                        )
                    (activity.loginOtherWayDialog as AppDialog).show()
                }
            }
            // 注册弹框
            binding.signupMoreOptions -> {
                (activity.signupOtherWayDialog as AppDialog).apply {
                    // Applies the same inversion for sign-up, driven by isPhoneSignMode instead of
                    // isPhoneLoginMode.
                    findView<ImageView>(R.id.signupPhoneIcon).setImageResource(
                        if (!activity.isPhoneSignMode) R.mipmap.login_in_phone_new else R.mipmap.login_in_email_new
                    )
                    findView<TextView>(R.id.signupPhoneText).text =
                        if (activity.isPhoneSignMode) activity.getString(R.string.sign_email) else activity.getString(
                            R.string.sign_phone
                        )
                    (activity.signupOtherWayDialog as AppDialog).show()
                }
            }
            // 忘记密码
            binding.tvForgetPwd -> {
                // Focus leaves the inputs before password recovery starts. This branch passes type
                // EMAIL, and the phone branch below passes MOBILE.
                binding.etLoginEmail.clearFocus()
                binding.etLoginPassword.clearFocus()
                RetrievePasswordActivity.launch("EMAIL", false)
            }
            // 忘记密码
            binding.tvForgetPhonePwd -> {
                binding.etPhone.clearFocus()
                binding.etLoginPassword.clearFocus()
                RetrievePasswordActivity.launch("MOBILE", false)
            }
            // 清空输入
            binding.ivClearPhone -> {
                binding.etPhone.setText("")
            }
            // 清空输入
            binding.ivClearEmail -> {
                binding.etLoginEmail.setText("")
            }
            //密码
            binding.ivClearPassword -> {
                binding.etLoginPassword.setText("")
            }
            // Google 登录
            binding.loginGoogle -> {
                LoginActivity.loginWithGoogle(activity)
            }
            binding.loginTwitch -> {
                // Login uses openTwitchBrowser's default argument, while the sign-up button below
                // passes false.
                activity.openTwitchBrowser()
            }
            // Google sign-up uses the same helper as Google login.
            binding.signupGoogle -> {
                LoginActivity.loginWithGoogle(activity)
            }
            binding.signupTwitch -> {
                activity.openTwitchBrowser(false)
            }
            //选择区号
            binding.tvPhoneAreaCode -> {
                // Passes the current login area code and country code. The false flag sets this
                // apart from the sign-up launch, which passes true.
                AreaCodeActivity.launch(
                    activity.loginPhoneAreaCode,
                    activity.loginCountryCode, false
                )
            }
            binding.tvLoginOTP -> {
                // Flips between OTP and password login, then redraws the login fields and updates
                // the submit button for the new mode.
                activity.isOtpMode = !activity.isOtpMode
                LoginActivity.refreshLoginModeViews(activity)
                activity.updateSubmitButton()
            }
        }
    }

}
