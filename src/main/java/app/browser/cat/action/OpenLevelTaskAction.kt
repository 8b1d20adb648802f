/*
 * A zero-argument callback that opens the level and task screen through its get operator with the
 * activity and 0.
 */
package app.browser.cat.action

import android.app.Activity
import com.dramerex.android.feature.level.taskcenter.LevelAndTaskActivity

class OpenLevelTaskAction(private val activity: Activity):() -> Unit
{
    override fun invoke() {
        LevelAndTaskActivity[activity, 0]
    }
}
