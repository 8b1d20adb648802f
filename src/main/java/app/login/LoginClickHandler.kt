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
        // Views are matched by equality against binding views; a view that matches no branch does
        // nothing.
        when (clickedView) {

            // 遇到问题事件
            binding.I -> {
                CommonUtils.navigateWithBoolean("/router/report", "needLogin", false)
            }
            // 登录点击事件
            binding.L -> {
                // Guarded by isLoginMode, so a repeat tap in the current mode changes nothing; the
                // chosen side gets 28sp and the accent colour, the other 20sp.
                if (!activity.isLoginMode) {
                    activity.isLoginMode = true
                    binding.J.visibility = View.VISIBLE
                    binding.Q.visibility = View.GONE
                    binding.L.setTextSize(28f)
                    binding.L.setTextColor(activity.getColor(R.color.color_7041E6_and_FFFFFF))
                    com.dramerex.android.R.setTextSize(20f)
                    com.dramerex.android.R.setTextColor(activity.getColor(R.color.color_120E1B_and_C4C3E6))
                }
            }
            // 注册点击事件
            com.dramerex.android.R -> {
                // Mirror of the branch above with the roles swapped; keep sizes and colours in
                // step with it.
                if (activity.isLoginMode) {
                    activity.isLoginMode = false
                    binding.Q.visibility = View.VISIBLE
                    binding.J.visibility = View.GONE
                    com.dramerex.android.R.setTextSize(28f)
                    com.dramerex.android.R.setTextColor(activity.getColor(R.color.color_7041E6_and_FFFFFF))
                    binding.L.setTextSize(20f)
                    binding.L.setTextColor(activity.getColor(R.color.color_120E1B_and_C4C3E6))
                }
            }
            // 登录弹框
            binding.N -> {
                (activity.loginOtherWayDialog as AppDialog).apply {
                    // Icon and text offer the alternative to the current mode: phone mode offers
                    // email, otherwise phone. The dialog cast throws if it is not an AppDialog.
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
            binding.T -> {
                (activity.signupOtherWayDialog as AppDialog).apply {
                    // Same rule as the login dialog: the icon and text show the mode not currently
                    // selected.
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
            binding.Z -> {
                // Focus is cleared from the inputs before the retrieve-password screen opens.
                binding.g.clearFocus()
                binding.h.clearFocus()
                RetrievePasswordActivity.launch("EMAIL", false)
            }
            // 忘记密码
            binding.Y -> {
                binding.j.clearFocus()
                binding.h.clearFocus()
                RetrievePasswordActivity.launch("MOBILE", false)
            }
            // 清空输入
            binding.F -> {
                binding.j.setText("")
            }
            // 清空输入
            binding.B -> {
                binding.g.setText("")
            }
            //密码
            binding.D -> {
                binding.h.setText("")
            }
            // Google 登录
            binding.H -> {
                LoginActivity.loginWithGoogle(activity)
            }
            binding.M -> {
                LoginActivity.openTwitchLogin(activity)
            }
            binding.S -> {
                // Same Google login call as the earlier branch.
                LoginActivity.loginWithGoogle(activity)
            }
            binding.U -> {
                LoginActivity.openTwitchSignUp(activity, false)
            }
            //选择区号
            binding.c0 -> {
                // Passes the login area and country codes with false; the signup handler passes
                // its own codes with true.
                AreaCodeActivity.launch(
                    activity.loginPhoneAreaCode,
                    activity.loginCountryCode, false
                )
            }
            binding.b0 -> {
                // The flag is flipped before both refresh calls run, so they see the new value.
                activity.isOtpMode = !activity.isOtpMode
                LoginActivity.refreshLoginModeViews(activity)
                activity.updateSubmitButton()
            }
        }
    }

}
