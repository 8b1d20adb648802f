/*
 * Toggles the tapped platform tag's checked flag and redraws, so any number of platform tags can
 * be checked.
 */
package app.ui.filter

import android.view.View
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

class TogglePlatformKeywordListener(private val popup: FilterPopup) :
    TagFlowLayout.OnTagClickListener
{
    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        val keyword = popup.platformAdapter.getItem(position)
        // Only the tapped tag flips; all the other tags keep their state.
        keyword.checked = !keyword.checked
        popup.platformAdapter.notifyDataChanged()
        return true
    }
}
