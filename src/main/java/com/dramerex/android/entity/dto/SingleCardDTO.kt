/*
 * Holds optional game and user identifiers; every field defaults to null.
 */
package com.dramerex.android.entity.dto

data class SingleCardDTO(
    var gameTypeDictId: Int?=null,
    var toGameInfoId:Long?=null,
    val gameInfoId:Long?=null,
    var toUserId: Int?=null,
    val userId:Int?=null
) {
}
