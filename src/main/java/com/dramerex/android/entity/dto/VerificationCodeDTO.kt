/*
 * Describes a verification code by business type, media type, send key and code, all nullable and
 * defaulting to null, so any subset can be set.
 */
package com.dramerex.android.entity.dto

data class VerificationCodeDTO(
    var bizType: String? = null,
    var mediaType: String? = null,
    var sendKey: String? = null,
    var verificationCode: String? = null
) {
    /**
     * Each constant's value equals its own name, giving business type strings a caller can put in
     * bizType.
     */
    companion object {
        const val REGISTER_VERIFICATION_CODE = "REGISTER_VERIFICATION_CODE"
        const val BIND_ACCOUNT_VERIFICATION_CODE = "BIND_ACCOUNT_VERIFICATION_CODE"
        const val RESET_PASSWORD_ERIFICATION_CODE = "RESET_PASSWORD_ERIFICATION_CODE"
        const val UN_BIND_ACCOUNT_VERIFICATION_CODE = "UN_BIND_ACCOUNT_VERIFICATION_CODE"
        const val BIN_PAY_VERIFICATION_CODE = "BIN_PAY_VERIFICATION_CODE"
        const val UN_BIND_PAY_VERIFICATION_CODE = "UN_BIND_PAY_VERIFICATION_CODE"
        const val WITHDRAW_VERIFICATION_CODE = "WITHDRAW_VERIFICATION_CODE"
        const val DEL_ACCOUNT_VERIFICATION_CODE = "DEL_ACCOUNT_VERIFICATION_CODE"
    }
}
