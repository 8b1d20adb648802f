package com.dramerex.android.event

/**
 * A game's liked state changed: selectId is the game's id, selected its new state.
 */
class LikeChooseNumEvent(var selectId: Int, var selected: Boolean)
