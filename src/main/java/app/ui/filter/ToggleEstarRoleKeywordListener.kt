/*
 * Toggles the tapped estar role tag's checked flag and redraws, so any number of these tags can be
 * checked.
 */
package app.ui.filter

import android.view.View
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

class ToggleEstarRoleKeywordListener(private val popup: FilterPopup) :
    TagFlowLayout.OnTagClickListener
{
    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        val keyword = popup.estarRoleAdapter.getItem(position)
        // Only the tapped tag flips; the other tags are left unchanged.
        keyword.checked = !keyword.checked
        popup.estarRoleAdapter.notifyDataChanged()
        return true
    }
}
