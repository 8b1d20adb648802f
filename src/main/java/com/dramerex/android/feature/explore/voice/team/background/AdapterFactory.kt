/*
 * Supplies a new RoomBackgroundAdapter when invoked, for use as a lazy initializer.
 */
package com.dramerex.android.feature.explore.voice.team.background

object AdapterFactory : () -> RoomBackgroundAdapter {
    override fun invoke(): RoomBackgroundAdapter {
        return RoomBackgroundAdapter()
    }
}
