/*
 * Pairs a user id with a paging block whose fields default to zero.
 */
package com.dramerex.android.entity.dto

data class ProfileTopicNumDTO(
    val userId: Int,
    val page: ProfileTopicNumPage = ProfileTopicNumPage(),
)
