/*
 * When invoked, calls the level and task screen's get operator with the stored activity and index
 * 0.
 */
package app.browser.cat.action

import android.app.Activity
import com.dramerex.android.feature.level.taskcenter.LevelAndTaskActivity

class OpenLevelTaskOnHappyAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        LevelAndTaskActivity[activity, 0]
    }
}
