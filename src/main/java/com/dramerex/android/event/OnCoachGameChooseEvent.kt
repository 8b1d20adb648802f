/*
 * Data class wrapping one mutable CoachGame, and equality compares that CoachGame.
 */
package com.dramerex.android.event

import com.dramerex.android.entity.response.CoachGame

data class OnCoachGameChooseEvent(var coachGame: CoachGame) {
}
