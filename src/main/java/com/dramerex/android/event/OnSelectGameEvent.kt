package com.dramerex.android.event

import com.dramerex.android.entity.response.Game

/** A game was tapped in the game chooser. */
class OnSelectGameEvent(val game: Game)
