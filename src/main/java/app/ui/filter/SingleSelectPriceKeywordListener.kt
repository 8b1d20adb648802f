/*
 * Makes the price tags select one at a time. It edits the checked flags in popup.priceAdapter and
 * then asks the adapter to redraw.
 */
package app.ui.filter

import android.view.View
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

class SingleSelectPriceKeywordListener(private val popup: FilterPopup) :
    TagFlowLayout.OnTagClickListener
{
    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        val keyword = popup.priceAdapter.getItem(position)
        // Tapping a checked tag clears it and leaves none. Otherwise tags are matched by name, so
        // every tag sharing the tapped name ends up checked.
        if (keyword.checked) {
            keyword.checked = false
        } else {
            for (it in popup.priceAdapter.keywords) {
                it.checked = it.name == keyword.name
            }
        }
        popup.priceAdapter.notifyDataChanged()
        return true
    }
}
