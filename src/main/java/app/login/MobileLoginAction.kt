/*
 * Function object that passes a verification code, together with the DTO's mobile number (empty if
 * null), to sendMobileCode.
 */
package app.login

import com.dramerex.android.entity.dto.LoginDTO
import com.dramerex.android.feature.login.LoginActivity

class MobileLoginAction(
    private val activity: LoginActivity,
    private val dto: LoginDTO
) : (String) -> Unit {
    override fun invoke(code: String) {
        activity.presenter.sendMobileCode(dto.mobile ?: "", code)
    }
}
