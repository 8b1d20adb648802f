/*
 * Writes an entered code into the shared RegisterDTO in place, overwriting any earlier code, then
 * shows loading and calls presenter.register with that same DTO.
 */
package app.verification

import com.dramerex.android.entity.dto.RegisterDTO
import com.dramerex.android.feature.verification.VerificationActivity

class RegisterCodeCallback(val registerDto: RegisterDTO, val activity: VerificationActivity) : (String) -> Unit {
    override fun invoke(validateCode: String) {
        registerDto.apply {
            this.reqValidateCode = validateCode
        }
        activity.showLoading()
        activity.presenter.register(registerDto)
    }
}
