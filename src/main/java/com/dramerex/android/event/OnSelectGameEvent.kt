package com.dramerex.android.event

import com.dramerex.android.entity.response.Game

/**
 * The game chosen on the choose-game screen.
 */
class OnSelectGameEvent(var game: Game)
