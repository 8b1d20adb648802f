/*
 * Success callback that ignores its data, casts the presenter's view to MatchSettingActivity,
 * shows the save_success string as a toast and finishes the activity; the cast throws for any
 * other view type.
 */
package app.setting.match

import com.dramerex.android.R
import com.dramerex.android.feature.setting.match.MatchSettingActivity
import com.dramerex.android.feature.setting.match.MatchSettingPresenter

class MatchSaveSuccessAction(val presenter: MatchSettingPresenter) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        presenter.view.apply {
            this as MatchSettingActivity
            showToast(R.string.save_success)
            finish()
        }
    }
}
