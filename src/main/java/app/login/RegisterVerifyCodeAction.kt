/*
 * Function object that, given a verification code, shows loading and submits registration
 * verification with the DTO's email, register type and mobile; null fields become empty strings.
 */
package app.login

import com.dramerex.android.entity.dto.RegisterVerificationDTO
import com.dramerex.android.feature.login.LoginActivity

class RegisterVerifyCodeAction(
    private val activity: LoginActivity,
    private val dto: RegisterVerificationDTO
) : (String) -> Unit {
    override fun invoke(verificationCode: String) {
        activity.showLoading()
        activity.presenter.registerVerification(
            dto.email ?: "",
            dto.registerType ?: "",
            dto.mobile ?: "",
            verificationCode
        )
    }
}
