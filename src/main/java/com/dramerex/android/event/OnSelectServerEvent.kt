package com.dramerex.android.event

import com.dramerex.android.entity.response.GameDict

/** The servers chosen in the select list. */
class OnSelectServerEvent(val servers: List<GameDict>) {
    constructor(item: GameDict) : this(listOf(item))
}
