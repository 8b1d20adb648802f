/*
 * Puts step 2 into its failed status 2 and passes the error code and message along; the cover
 * upload's success path uses status 1 instead.
 */
package app.become.gsetting

import com.dramerex.android.feature.become.gsetting.GameSettingActivity
import com.dramerex.android.feature.become.gsetting.GameSettingPresenter
import com.dramerex.android.feature.become.gsetting.GameSettingStep2Fragment

/** Error callback: shows the failed state with the error on step 2. */
internal class Step2ErrorCallback(private val presenter: GameSettingPresenter) : (String, String) -> Unit {
    override fun invoke(errorCode: String, errorMsg: String) {
        // The view must be a GameSettingActivity whose fragments[1] is the step 2 fragment, or the
        // casts throw.
        val activity = presenter.view as GameSettingActivity
        (activity.fragments[1] as GameSettingStep2Fragment).updateStatusView(2, errorCode, errorMsg)
    }
}
