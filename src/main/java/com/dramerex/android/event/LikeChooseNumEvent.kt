package com.dramerex.android.event

/** A game was ticked or unticked among the liked games. */
class LikeChooseNumEvent(val selectId: Int, val selected: Boolean)
