/*
 * Plain class with three read-only values, so instances compare by reference.
 */
package com.dramerex.android.entity.dto

class RtcTokenDTO(
    val channelName: String,
    val role: String,
    val userId: Int
)
