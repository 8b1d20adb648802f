/*
 * Singleton zero-argument function that builds a fresh RoomDialogManager on every call.
 */
package com.dramerex.android.feature.explore.ellavio

import com.dramerex.android.feature.explore.manager.RoomDialogManager

object DialogManagerFactory : Function0<RoomDialogManager?> {
    override operator fun invoke() = RoomDialogManager()
}
