/*
 * Wraps a single read-only Game reference.
 */
package com.dramerex.android.event

import com.dramerex.android.entity.response.Game

class OnTeamServiceSelectEvent (val game: Game) {
}
