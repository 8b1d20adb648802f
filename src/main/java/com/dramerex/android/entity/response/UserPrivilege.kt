/*
 * Pairs an optional member type with a required description text.
 */
package com.dramerex.android.entity.response

data class UserPrivilege(
    val memberType: String? = null,
    val desc: String
)
