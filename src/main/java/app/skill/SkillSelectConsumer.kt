/*
 * Handles a click on one of five filter tabs by toggling the activity's filter type and redrawing
 * the tabs. It then resets paging to the first page and reloads. Tapping the already selected tab
 * sets the type back to 0.
 */
package app.skill

import android.view.View
import com.dramerex.android.databinding.ActivityEpalGameSkillBinding
import com.dramerex.android.feature.epal.skill.EpalGameSkillActivity
import io.reactivex.functions.Consumer

class SkillSelectConsumer<T> (
    private val view: View,
    private val binding: ActivityEpalGameSkillBinding,
    private val activity: EpalGameSkillActivity
) : Consumer<Any> {
    override fun accept(value: Any?) {
        if(view == binding.filterTab1) {
            // Toggle example: with filterTabType 3, tapping tab 1 sets it to 1. Tapping tab 1
            // again while it is 1 resets it to 0.
            activity.filterTabType = if (activity.filterTabType != 1) 1 else 0
            activity.updateTabs(activity.filterTabType)
        } else if(view == binding.filterTab2) {
            activity.filterTabType = if(activity.filterTabType != 2) 2 else 0
            activity.updateTabs(activity.filterTabType)
        } else if(view == binding.filterTab3) {
            activity.filterTabType = if(activity.filterTabType != 3) 3 else 0
            activity.updateTabs(activity.filterTabType)
        } else if(view == binding.filterTab4) {
            activity.filterTabType = if(activity.filterTabType != 4) 4 else 0
            activity.updateTabs(activity.filterTabType)
        } else if(view == binding.filterTab5) {
            activity.filterTabType = if(activity.filterTabType != 5) 5 else 0
            activity.updateTabs(activity.filterTabType)
        }

        // The page reset and reload run for any view, even one that matches no tab.
        activity.pageNumber = 1
        activity.loadData()
    }
}
