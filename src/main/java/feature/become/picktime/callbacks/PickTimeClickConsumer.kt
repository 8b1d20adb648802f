/*
 * Maps a click on one of the four AM/PM views of the pick-time layout onto the activity's
 * pickedTime, and then refreshes the time backgrounds.
 */
package feature.become.picktime.callbacks

import android.view.View
import com.dramerex.android.databinding.ActivityPicktimeBinding
import com.dramerex.android.feature.become.picktime.PickTimeActivity
import io.reactivex.functions.Consumer

class PickTimeClickConsumer<T>(
    private val view:View,
    private val binding: ActivityPicktimeBinding,
    private val activity: PickTimeActivity
) : Consumer<Unit> {

    override fun accept(t: Unit) {

        // A view that matches none of the four bindings leaves pickedTime unchanged, but the
        // backgrounds are still refreshed.
        when (view) {
            binding.startAM -> activity.pickedTime.startIsAM = true
            binding.startPM -> activity.pickedTime.startIsAM = false
            // The end flag is stored as endIsPM, so endAM writes false and endPM writes true, the
            // opposite of the start pair's startIsAM.
            binding.endAM -> activity.pickedTime.endIsPM = false
            binding.endPM -> activity.pickedTime.endIsPM = true
        }

        activity.refreshTimeBackgrounds()
    }
}
