/*
 * Wraps a list of integer user ids under the field userIdList.
 */
package com.dramerex.android.entity.response

data class RoomRewardList(val userIdList: List<Int>)
