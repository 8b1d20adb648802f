/*
 * Gathers third-party login fields; only thirdType must be given, appClient has a fixed default,
 * others default to null.
 */
package com.dramerex.android.entity.dto

data class ThirdLoginDTO(
    val appClient: String = "EPAL_ANDROID",
    val thirdId: String? = null,
    val thirdToken: String? = null,
    val thirdType: String,
    val bindType:String? = null,
    val loginKey: String? = null,
    val password: String? = null
)
