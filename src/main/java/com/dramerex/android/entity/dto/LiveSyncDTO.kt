/*
 * Wraps one immutable Boolean flag stating whether to sync.
 */
package com.dramerex.android.entity.dto

data class LiveSyncDTO(
    /*** 是否同步*/
    val isSync: Boolean
)
