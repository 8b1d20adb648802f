package com.dramerex.android.entity.dto

/** Asks for (or checks) a reset-password verification code sent to loginKey. */
class ResetPasswordVerificationDTO {
    var loginKey: String? = null
    var resetPasswordType: String? = null
    var verificationCode: String? = null
    var reqValidateCode: String? = null
}
