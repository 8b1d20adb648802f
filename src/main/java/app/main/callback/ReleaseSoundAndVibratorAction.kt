/*
 * Releases the activity's SoundPool and cancels its vibrator when they are non-null, then
 * unregisters ringerModeReceiver.
 */
package app.main.callback

import com.dramerex.android.feature.main.MainActivity

class ReleaseSoundAndVibratorAction(val activity:MainActivity) : () -> Unit {
    override fun invoke() {
        activity.soundPool?.also {
            it.release()
        }
        activity.vibrator?.cancel()
        activity.unregisterReceiver(activity.ringerModeReceiver)
    }
}
