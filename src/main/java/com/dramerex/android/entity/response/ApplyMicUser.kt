/*
 * Pairs the list of User entries in datas with an Int tc.
 */
package com.dramerex.android.entity.response

data class ApplyMicUser(
    val datas: List<User>,
    val tc: Int
)
