/*
 * Shows loading, then sends the code the user entered together with the email, register type and
 * mobile kept in dto; missing dto fields go as empty strings.
 */
package app.register

import com.dramerex.android.entity.dto.RegisterVerificationDTO
import com.dramerex.android.feature.register.RegisterActivity

class RegisterCodeVerifier(private val activity: RegisterActivity, private val dto: RegisterVerificationDTO) :
    Function1<String, Unit> {
    override fun invoke(code: String) {
        activity.showLoading()
        activity.presenter.sendVerificationCode(
            dto.email ?: "",
            dto.registerType ?: "",
            dto.mobile ?: "",
            code
        )
    }
}
