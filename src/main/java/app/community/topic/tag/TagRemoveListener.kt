/*
 * When a chosen tag is clicked, removes that follower from the activity's checked list, unchecks
 * it and redraws the chosen tags.
 */
package app.community.topic.tag

import android.view.View
import com.dramerex.android.entity.response.Follower
import com.dramerex.android.feature.community.edit.tag.TopicTagChooseActivity
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

class TagRemoveListener(
        val activity: TopicTagChooseActivity
): TagFlowLayout.OnTagClickListener  {
    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        // position must be a valid index into checkedList, or removeAt throws.
        val removedItem = activity.checkedList.removeAt(position)
        activity.setFollowerChecked(removedItem as Follower, false)
        activity.refreshCheckedTags()
        return true
    }
}
