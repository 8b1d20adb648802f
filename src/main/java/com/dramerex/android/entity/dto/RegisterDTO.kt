package com.dramerex.android.entity.dto

/** Registers (or logs in by code) with the verification code that was sent. */
class RegisterDTO {
    var registerType: String? = null
    var email: String? = null
    var mobile: String? = null
    var countryCallingCode: String? = null
    var password: String? = null
    var verificationCode: String? = null
    var emailPushEnabled: Boolean = false
    var reqValidateCode: String? = null
}
