/*
 * Groups an opened flag, a Long time and an Int limit.
 */
package com.dramerex.android.entity.vo

data class AdjustOpen(
    var isOpened: Boolean,
    var time: Long,
    var limit: Int
)
