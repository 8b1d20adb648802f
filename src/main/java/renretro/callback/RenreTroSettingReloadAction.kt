/*
 * Callable that, when invoked, calls dismiss on the settings presenter's view.
 */
package renretro.callback

import com.dramerex.android.feature.setting.im.RenreTroSettingPresenter

class RenreTroSettingReloadAction(
    private val presenter: RenreTroSettingPresenter
) : () -> Unit {
  override fun invoke() {
    presenter.view.dismiss()
  }
}
