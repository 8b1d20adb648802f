package com.dramerex.android.entity.dto

/** Sets newPassword for loginKey with the verification code that was sent. */
class ResetPasswordDTO {
    var loginKey: String? = null
    var resetPasswordType: String? = null
    var verificationCode: String? = null
    var newPassword: String? = null
}
