package app.become.gsetting

import kotlin.math.roundToInt

/** Moves the seek bar and refreshes the shown seconds on every full second. */
internal class SeekBarProgressAction(
    private val binding: com.dramerex.android.databinding.FragmentGameSettingStep2Binding,
    private val fragment: com.dramerex.android.feature.become.gsetting.GameSettingStep2Fragment
) : (Int) -> Unit {
    override fun invoke(newProgress: Int) {
        binding.recordingProgress.setProgress(newProgress)
        // Progress is in milliseconds; the countdown updates only on exact multiples of 1000, so
        // 3000 shows 3 and 3500 shows nothing new.
        if (newProgress % 1000 == 0) {
            fragment.postCountdownOnUi((binding.recordingProgress.getProgress().toDouble() / 1000).roundToInt())
        }
    }
}
