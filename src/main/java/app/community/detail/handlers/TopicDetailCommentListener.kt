/*
 * Reacts to actions in the topic detail comment bar: liking, sending a comment with optional
 * images, jumping to the comment section, submitting a reply and opening the image picker. A like
 * updates the topic object and the bar before the presenter's request has completed. Network calls
 * run on the io scheduler and deliver results on the main thread. Each Disposable is handed to the
 * presenter so it is cleared along with it.
 */
package app.community.detail.handlers

import app.ext.fetchStsToken
import app.helper.GameUtils
import app.imagepicker.ui.ImagePicker
import app.model.user.AppUtils
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityTopicDetailBinding
import com.dramerex.android.entity.dto.BucketDTO
import com.dramerex.android.entity.dto.TopicReplyCommentDTO
import com.dramerex.android.feature.community.detail.TopicDetailActivity
import com.dramerex.android.feature.community.detail.TopicDetailCommentActionWidget
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TopicDetailCommentListener(
    private val topicActivity: TopicDetailActivity,
    private val topicBinding: ActivityTopicDetailBinding
) : TopicDetailCommentActionWidget.DetailActionListener {

    override fun onLikeClick() {
        val topic = topicActivity.topic
        if (topic != null) {
            val userInfo = topic.userInfo
            // Without author info no like request is sent, but the bar below is still redrawn from
            // the unchanged state.
            if (userInfo != null) {
                // The local state flips before the request, so a liked topic with count 5 at once
                // shows 4 and sends CANCELED.
                if (topic.liked) {
                    topic.liked = false
                    topic.likedCount = topic.likedCount - 1
                    topicActivity.presenter.likeTopic("CANCELED", AppUtils.getUserId(), topic.id, userInfo.id)
                } else {
                    topic.liked = true
                    topic.likedCount = topic.likedCount + 1
                    topicActivity.presenter.likeTopic("LIKED", AppUtils.getUserId(), topic.id, userInfo.id)
                }
            }

            val commentWidget = topicBinding.commentWidget
            val liked = topic.liked
            val likedCount = topic.likedCount
            commentWidget.likeButton.setText(GameUtils.formatCompactCount(likedCount))
            // When liked, the static icon is replaced by a transparent drawable and the animation
            // plays in its place; when unliked, the mipmap icon comes back.
            if (liked) {
                commentWidget.likeButton
                    .setCompoundDrawables(null, commentWidget.transparentDrawable, null, null)
                commentWidget.likeAnimation.setVisibility(android.view.View.VISIBLE)
                commentWidget.likeAnimation.playAnimation()
            } else {
                commentWidget.likeButton
                    .setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_topic_like, 0, 0)
            }
        }
    }

    override fun onContentChanged(content: String) {
        val topic = topicActivity.topic
        if (topic != null) {
            val imageList = topicBinding.commentWidget.getContentImg()
            // When images are attached, the text is not posted directly: each image starts its own
            // token fetch and upload, and the text is stored in presenter.pageToken after the
            // loop.
            if (imageList.size > 0) {
                // Clearing imageUrls first keeps URLs left from an earlier send out of this one.
                topicActivity.presenter.imageUrls.clear()
                topicActivity.showLoading()

                // Upload every picked image; the comment is sent once the uploads are done
                for (image in imageList) {
                    val ossService = topicActivity.presenter.ossService
                    // Each image gets its own COMMUNITY bucket request, so three images start
                    // three independent token fetches at the same time.
                    val circleTopicRequest = BucketDTO("COMMUNITY")
                    val disposable = ossService.fetchStsToken(circleTopicRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            OssUploadConsumer(
                                next = null,
                                complete = null,
                                errorCodeInvoke = null,
                                presenter = topicActivity.presenter,
                                filePath = image.path
                            ),
                            ResponseErrorConsumer(
                                complete = null,
                                presenter = topicActivity.presenter,
                                filePath = image.path
                            )
                        )
                    topicActivity.presenter.addDisposable(disposable)
                }
                topicActivity.presenter.pageToken = content
            } else {
                // A comment with text only goes straight to addComment, with an empty third
                // argument.
                topicActivity.presenter.addComment(topic.id, content, "")
            }
        }
    }

    override fun onSupportClick() {
        // If the view is already scrolled to or past the comment anchor, the reply input opens;
        // otherwise the tap only scrolls to the anchor, with its float y cut down to whole pixels.
        if (topicBinding.scrollView.scrollY >= topicBinding.commentAnchor.y) {
            topicBinding.commentWidget.showReplyInput()
        } else {
            topicBinding.scrollView
                .scrollTo(0, TopicDetailActivity.bindingOf(topicActivity).commentAnchor.y.toInt())
        }
    }

    override fun onSubmit(text: String?, categoryId: Int, flag: Int?) {
        val presenter = topicActivity.presenter
        // The flag becomes the reply id as text, so 42 becomes "42"; a null flag leaves replyId
        // null.
        val replyId = flag?.toString()
        presenter.view.showLoading()
        val dto = TopicReplyCommentDTO(categoryId)
        dto.content = text
        dto.replyId = replyId
        val replyRequest = presenter.service.replyComment(dto = dto)
        // The same action goes to the success consumer and to the error consumer, so loading ends
        // in either case.
        val hideLoading = HideLoadingAction(presenter)
        val disposable = replyRequest
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                PostTopicCommentConsumer<Any>(null, hideLoading, null, presenter),
                ErrorLogger(hideLoading, presenter)
            )
        presenter.addDisposable(disposable)
    }

    override fun onImageClick() {
        if (topicActivity.topic != null) {
            // Limits the picker so the widget never holds more than 6 images: with 2 already
            // attached, up to 4 more can be picked.
            val maxSelectImg = 6 - topicBinding.commentWidget.getContentImg().size
            ImagePicker.openImagePicker(
                topicActivity,
                maxSelectImg,
                ImageSelectListener(topicBinding, topicActivity)
            )
        }
    }
}
