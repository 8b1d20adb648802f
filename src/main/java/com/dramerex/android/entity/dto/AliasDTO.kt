/*
 * Pairs a target user id with an alias string; both are required.
 */
package com.dramerex.android.entity.dto

data class AliasDTO(val toUserId: Int, val alias: String)
