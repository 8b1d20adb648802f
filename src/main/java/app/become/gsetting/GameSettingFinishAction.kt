/*
 * No-argument callback that finishes the game setting activity when invoked.
 */
package app.become.gsetting

import com.dramerex.android.feature.become.gsetting.GameSettingActivity

class GameSettingFinishAction(private val activity: GameSettingActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
