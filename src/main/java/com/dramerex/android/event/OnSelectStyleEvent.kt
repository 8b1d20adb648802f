package com.dramerex.android.event

import com.dramerex.android.entity.response.GameDict

/** The styles chosen in the select list. */
class OnSelectStyleEvent(val data: List<GameDict>) {
    constructor(item: GameDict) : this(listOf(item))
}
