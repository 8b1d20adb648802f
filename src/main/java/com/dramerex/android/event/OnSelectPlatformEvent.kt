package com.dramerex.android.event

import com.dramerex.android.entity.response.Platform

/**
 * The items chosen on the select screen: the list posted on submit, or the one item tapped.
 */
class OnSelectPlatformEvent(var platforms: List<Platform>) {
    constructor(item: Platform) : this(listOf(item))
}
