/*
 * Makes the age tags select one at a time. It edits the checked flags in popup.ageAdapter and then
 * asks the adapter to redraw.
 */
package app.ui.filter

import android.view.View
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

class SingleSelectAgeKeywordListener(private val popup: FilterPopup) :
    TagFlowLayout.OnTagClickListener
{
    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        val keyword = popup.ageAdapter.getItem(position)
        // Tapping a checked tag unchecks it and leaves none checked. Tapping an unchecked tag
        // checks every tag with the same name and unchecks all the others.
        if (keyword.checked) {
            keyword.checked = false
        } else {
            for (it in popup.ageAdapter.keywords) {
                it.checked = it.name == keyword.name
            }
        }
        popup.ageAdapter.notifyDataChanged()
        return true
    }
}
