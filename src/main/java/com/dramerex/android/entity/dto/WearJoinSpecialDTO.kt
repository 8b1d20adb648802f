package com.dramerex.android.entity.dto

/** Wears (or takes off) a room entrance effect of the given type. */
data class WearJoinSpecialDTO(var wear: Boolean, var type: String)
