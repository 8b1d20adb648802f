/*
 * Tag click handler for the label picker, with a cap of three chosen labels. A checked tag is
 * removed from choosedLabels by id, and an unchecked tag is added unless three are already chosen.
 * On success it retitles the toolbar with the new count, flips the tag's checked flag, refreshes
 * the adapter and calls updateSelection. When the cap is reached it shows a toast naming the limit
 * and changes nothing.
 */
package app.feature.immediately.label

import android.view.View
import app.util2.showToastIfNotEmpty
import com.dramerex.android.R
import com.dramerex.android.entity.response.ImmediatelyTag
import com.dramerex.android.feature.immediately.label.ImmediatelyLabelActivity
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

class LabelTagClickListener(private val activity: ImmediatelyLabelActivity) :
    TagFlowLayout.OnTagClickListener {
    override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
        val tag: ImmediatelyTag = ImmediatelyLabelActivity.getViewModel(activity).tags.get(position)
        var canChoose = true
        if (tag.checked) {
            // The last matching position is removed
            var selectIndex = -1
            for ((i, selectTag) in activity.choosedLabels.withIndex()) {
                if (selectTag.id == tag.id) {
                    selectIndex = i;
                }
            }
            if (selectIndex > -1) {
                activity.choosedLabels.removeAt(selectIndex)
            }
        } else {
            // Example: with 3 labels chosen, tapping a fourth unchecked tag sets canChoose to
            // false, so nothing is added, flipped or refreshed.
            if (activity.choosedLabels.size >= 3) {
                canChoose = false
            } else {
                activity.choosedLabels.add(tag)
            }
        }
        if (canChoose) {
            activity.getBinding().toolbar.setTitle(
                activity.getString(
                    R.string.immediately_post_max_label,
                    activity.choosedLabels.size
                )
            )
            // The flag is flipped only after the list has changed, which keeps checked in step
            // with membership in choosedLabels.
            tag.checked = !tag.checked
            activity.getAdapter().notifyDataChanged()
            activity.updateSelection()
        } else {
            showToastIfNotEmpty(
                activity,
                activity.getString(
                    R.string.immediately_post_max_select_options_num,
                    3
                )
            )
        }
        // Always returns true, marking every click as handled.
        return true
    }
}
