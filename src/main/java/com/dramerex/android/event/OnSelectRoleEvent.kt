package com.dramerex.android.event

import com.dramerex.android.entity.response.GameDict

/**
 * The items chosen on the select screen: the list posted on submit, or the one item tapped.
 */
class OnSelectRoleEvent(var data: List<GameDict>) {
    constructor(item: GameDict) : this(listOf(item))
}
