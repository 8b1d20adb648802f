/*
 * All properties have defaults, so no-argument construction works; the nullable update flags
 * default to null.
 */
package com.dramerex.android.entity.response

data class AppUpdateDTO (
    val appId: String = "android_epal_1.0.0",
    val appVersion: String = "4.9.0",
    val description: String? = null,
    val title: String? = null,
    val hasNewVersion: Boolean? = null,
    val isForceUpdate: Boolean? = null,
)
