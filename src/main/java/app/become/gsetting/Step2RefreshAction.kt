package app.become.gsetting

import com.dramerex.android.feature.become.gsetting.GameSettingStep2Fragment

/** Callback that finishes the recording on step 2. */
internal class Step2RefreshAction(private val fragment: GameSettingStep2Fragment) : (() -> Unit) {
    override fun invoke() {
        // Only ends the recording; no views are refreshed here.
        fragment.stopRecording()
    }
}
