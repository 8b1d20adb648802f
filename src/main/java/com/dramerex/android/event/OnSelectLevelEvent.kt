package com.dramerex.android.event

import com.dramerex.android.entity.response.GameDict

/** The levels chosen in the select list. */
class OnSelectLevelEvent(val levels: List<GameDict>) {
    constructor(item: GameDict) : this(listOf(item))
}
