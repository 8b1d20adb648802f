/*
 * Toggles comment tags on click. The tag's id is added to or removed from commentDto.tagIds, and
 * that tag's view is recolored to match: selected uses the accent fill with white text, unselected
 * uses the neutral colors. Membership in tagIds is the only selection state, and an id is added
 * only when it is absent.
 */
package app.order.comment

import co.lujun.androidtagview.TagView
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityOrderCommentBinding
import com.dramerex.android.entity.response.OrderCommentTag
import com.dramerex.android.feature.order.comment.OrderCommentActivity

class TagClickListener(
    private val activity: OrderCommentActivity,
    private val tags: List<OrderCommentTag>,
    private val binding: ActivityOrderCommentBinding
) : TagView.OnTagClickListener {

    /**
     * Cross clicks are ignored.
     */
    override fun onTagCrossClick(position: Int) {}

    override fun onTagClick(position: Int, text: String?) = with(activity) {
        // position indexes both tags and the tag views, so tags must be in the same order that was
        // passed to setTags.
        if (presenter.commentDto.tagIds.contains(tags[position].id)) {
            presenter.commentDto.tagIds.remove(tags[position].id)
            binding.orderCommentTags.getTagView(position).tagBorderColor = getColor(R.color.color_E2E1F3_and_302F3D)
            binding.orderCommentTags.getTagView(position).tagBackgroundColor = getColor(R.color.color_E2E1F3_and_302F3D)
            binding.orderCommentTags.getTagView(position).tagTextColor = getColor(R.color.color_120E1B_and_C4C3E6)
        } else {
            presenter.commentDto.tagIds.add(tags[position].id)
            binding.orderCommentTags.getTagView(position).tagBorderColor = getColor(R.color.color_7041E6)
            binding.orderCommentTags.getTagView(position).tagBackgroundColor = getColor(R.color.color_7041E6)
            binding.orderCommentTags.getTagView(position).tagTextColor = getColor(R.color.white)
        }
    }

    override fun onTagLongClick(position: Int, text: String?) {}
}
