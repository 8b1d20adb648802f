/*
 * Shows a one-button tips dialog for the current page of the game setting ViewPager when the tips
 * button is clicked. Page numbers sit one below the step numbers in the string names: page 0 shows
 * the step2 text, page 1 step3 and page 2 step4. Each dialog uses the tips title and an OK button.
 * Any other page index shows nothing.
 */
package app.become.gsetting

import android.view.Gravity
import android.view.View
import app.ext.showSingleButtonDialogGravity
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityGameSetting2Binding
import com.dramerex.android.feature.become.gsetting.GameSettingActivity
import io.reactivex.functions.Consumer

class GameSettingTipsClickHandler(
    private val view: View, private val binding: ActivityGameSetting2Binding,
    private val activity: GameSettingActivity,
) : Consumer<Unit> {
    override fun accept(t: Unit?) {
        // Any other view passed in leaves the click without effect.
        if (view === binding.btnTips) {
            when (binding.viewPager.currentItem) {
                0 -> {
                    val title = activity.getString(R.string.tips)
                    val content = activity.getString(R.string.game_setting_step2_tips)

                    showSingleButtonDialogGravity(
                        activity, title, content, activity.getString(R.string.ok)
                    )
                }

                1 -> {
                    val title = activity.getString(R.string.tips)
                    val content = activity.getString(R.string.game_setting_step3_tips)
                    showSingleButtonDialogGravity(
                        activity, title, content, activity.getString(R.string.ok)
                    )
                }

                2 -> {
                    val title = activity.getString(R.string.tips)
                    val content = activity.getString(R.string.game_setting_step4_tips)
                    // Only the step-four dialog passes Gravity.START; the other two use the
                    // helper's default gravity.
                    showSingleButtonDialogGravity(
                        activity, title, content, activity.getString(R.string.ok),
                        gravity = Gravity.START
                    )
                }
            }

        }
    }
}
