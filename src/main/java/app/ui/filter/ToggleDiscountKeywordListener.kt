/*
 * Toggles the tapped discount tag's checked flag and redraws, so any number of discount tags can
 * be checked.
 */
package app.ui.filter

import android.view.View
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

class ToggleDiscountKeywordListener(private val popup: FilterPopup) :
    TagFlowLayout.OnTagClickListener
{
    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        val keyword = popup.discountAdapter.getItem(position)
        // Only the tapped tag changes; all the other tags keep their state.
        keyword.checked = !keyword.checked
        popup.discountAdapter.notifyDataChanged()
        return true
    }
}
