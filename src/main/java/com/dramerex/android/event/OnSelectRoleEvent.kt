package com.dramerex.android.event

import com.dramerex.android.entity.response.GameDict

/** The roles chosen in the select list. */
class OnSelectRoleEvent(val data: List<GameDict>) {
    constructor(item: GameDict) : this(listOf(item))
}
