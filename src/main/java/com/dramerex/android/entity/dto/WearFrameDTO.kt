package com.dramerex.android.entity.dto

/** Wears (wear = true) or takes off the frame of the given medal type. */
class WearFrameDTO(val medalType: String?, val wear: Boolean)
