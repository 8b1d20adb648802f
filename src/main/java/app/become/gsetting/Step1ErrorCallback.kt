/*
 * Puts step 1 into its failed status 2 and passes the error code and message along; the skill
 * upload's success path uses status 1 instead.
 */
package app.become.gsetting

import com.dramerex.android.feature.become.gsetting.GameSettingActivity
import com.dramerex.android.feature.become.gsetting.GameSettingPresenter
import com.dramerex.android.feature.become.gsetting.GameSettingStep1Fragment

/** Error callback: shows the failed state with the error on step 1. */
internal class Step1ErrorCallback(private val presenter: GameSettingPresenter) : (String, String) -> Unit {
    override fun invoke(errorCode: String, errorMsg: String) {
        // The view must be a GameSettingActivity whose fragments[0] is the step 1 fragment, or the
        // casts throw.
        val activity = presenter.view as GameSettingActivity
        (activity.fragments[0] as GameSettingStep1Fragment).updateViewStatus(2, errorCode, errorMsg)
    }
}
