/*
 * Makes the gender tags select one at a time. It edits the checked flags in popup.genderAdapter
 * and then asks the adapter to redraw.
 */
package app.ui.filter

import android.view.View
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

class SingleSelectKeywordListener(private val popup: FilterPopup) :
    TagFlowLayout.OnTagClickListener
{
    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        val keyword = popup.genderAdapter.getItem(position)
        // Tapping a checked tag clears it, leaving no selection. Otherwise each tag is checked
        // only if its name equals the tapped tag's name.
        if (keyword.checked) {
            keyword.checked = false
        } else {
            popup.genderAdapter.keywords.forEach {
                it.checked = it.name == keyword.name
            }
        }
        popup.genderAdapter.notifyDataChanged()
        return true
    }
}
