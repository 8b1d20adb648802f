/*
 * Data class wrapping one mutable Game, with equality and hashCode derived from it.
 */
package com.dramerex.android.event

import com.dramerex.android.entity.response.Game

data class OnGameChooseEvent(var game: Game) {
}
