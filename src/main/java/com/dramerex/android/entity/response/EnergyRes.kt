/*
 * Pairs a mutable list of Energy entries with a myVitality value.
 */
package com.dramerex.android.entity.response

data class EnergyRes(
    val myFeedToolConfigList: MutableList<Energy>,
    val myVitality: Long
)
