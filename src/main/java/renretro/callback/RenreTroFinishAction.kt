/*
 * Callable that calls dismiss on the given content activity when invoked.
 */
package renretro.callback

import com.dramerex.android.feature.setting.im.RenreTroContentActivity

class RenreTroFinishAction(
    private val activity: RenreTroContentActivity
) : () -> Unit {
  override fun invoke() {
    activity.dismiss()
  }
}
