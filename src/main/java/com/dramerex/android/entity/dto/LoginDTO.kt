/*
 * Login request fields, where appClient defaults to a fixed client tag and every other field
 * defaults to null.
 */
package com.dramerex.android.entity.dto

data class LoginDTO(
    var appClient: String = "EPAL_ANDROID",
    var loginKey: String? = null,
    var password: String? = null,
    var mobile: String? = null,
    var reqValidateCode: String? = null,
)
