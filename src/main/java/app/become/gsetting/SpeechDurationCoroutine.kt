/*
 * Measures the introduction speech with a MediaPlayer on the IO dispatcher, stores its length in
 * whole seconds and then shows it in the length label.
 */
package app.become.gsetting

import android.view.View
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

// Coroutine from showEditInfo: reads the introduction speech length on the IO dispatcher, then shows it in seconds
internal suspend fun speechDurationCoroutine(binding: com.dramerex.android.databinding.FragmentGameSettingStep2Binding, fragment: com.dramerex.android.feature.become.gsetting.GameSettingStep2Fragment) {
    withContext(kotlinx.coroutines.Dispatchers.IO) {
        val player = android.media.MediaPlayer()
        try {
            player.apply {
                setDataSource(fragment.viewModel.skillDTO.introductionSpeech)
                prepare()
            }
            // Duration is in milliseconds, so 4600 ms becomes 4.6 and rounds to 5.
            fragment.viewModel.voiceLength = (player.duration.toDouble() / 1000).roundToInt()
        } finally {
            // Frees the player even when setDataSource or prepare throws; the exception still
            // propagates and the label is left unchanged.
            player.release()
        }
    }
    // Runs after withContext resumes in the caller's context.
    binding.tvLength.visibility = View.VISIBLE
    binding.tvLength.text = String.format("%ds", fragment.viewModel.voiceLength)
}
