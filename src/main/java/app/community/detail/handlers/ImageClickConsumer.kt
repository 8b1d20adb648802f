/*
 * Opens the image preview for the loaded comment when one of its six thumbnails is clicked. The
 * clicked view is matched against the binding's image views in order, and the matching zero-based
 * position in the comment's image list is passed on. A view matching none of the six does nothing,
 * and the event value is ignored.
 */
package app.community.detail.handlers

import android.view.View
import com.dramerex.android.databinding.ActivityTopicCommentReplyListBinding
import com.dramerex.android.feature.community.detail.TopicCommentReplyListActivity
import io.reactivex.functions.Consumer

class ImageClickConsumer<T>(
    private val view: View,
    private val binding: ActivityTopicCommentReplyListBinding,
    private val activity: TopicCommentReplyListActivity
) : Consumer<Any> {
    override fun accept(t: Any) {
        // commentImage1 maps to index 0, up to commentImage6 at index 5; a null image list, when
        // no comment is loaded, is passed on as is.
        if (view == binding.commentImage1) {
            TopicCommentReplyListActivity.previewImages(activity, activity.topicComment?.commentImgList, 0)
        } else if (view == binding.commentImage2) {
            TopicCommentReplyListActivity.previewImages(activity, activity.topicComment?.commentImgList, 1)
        } else if (view == binding.commentImage3) {
            TopicCommentReplyListActivity.previewImages(activity, activity.topicComment?.commentImgList, 2)
        } else if (view == binding.commentImage4) {
            TopicCommentReplyListActivity.previewImages(activity, activity.topicComment?.commentImgList, 3)
        } else if (view == binding.commentImage5) {
            TopicCommentReplyListActivity.previewImages(activity, activity.topicComment?.commentImgList, 4)
        } else if (view == binding.commentImage6) {
            TopicCommentReplyListActivity.previewImages(activity, activity.topicComment?.commentImgList, 5)
        }
    }
}
