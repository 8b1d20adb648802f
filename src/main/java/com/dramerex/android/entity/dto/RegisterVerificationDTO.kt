package com.dramerex.android.entity.dto

/**
 * Asks for a register verification code, sent by registerType (email or mobile) to email or mobile.
 */
class RegisterVerificationDTO {
    var registerType: String? = null
    var email: String? = null
    var mobile: String? = null
    var reqValidateCode: String? = null
}
