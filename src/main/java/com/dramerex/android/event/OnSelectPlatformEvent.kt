package com.dramerex.android.event

import com.dramerex.android.entity.response.Platform

/** The platforms chosen in the select list. */
class OnSelectPlatformEvent(val platforms: List<Platform>) {
    constructor(item: Platform) : this(listOf(item))
}
