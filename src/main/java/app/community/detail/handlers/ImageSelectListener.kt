/*
 * Receives the images chosen in the picker and loads them into the comment widget. It refreshes
 * the image container and the send button, then reopens the reply input after a delay.
 */
package app.community.detail.handlers

import app.ui.picker.listener.ImageSelectListener as FilterImageSelectListener
import app.ui.picker.bean.ImageItem
import com.dramerex.android.databinding.ActivityTopicDetailBinding
import com.dramerex.android.feature.community.detail.TopicDetailActivity

class ImageSelectListener(
    private val binding: ActivityTopicDetailBinding,
    private val activity: TopicDetailActivity
) : FilterImageSelectListener {

    override fun onImagesSelected(selectedImages: ArrayList<ImageItem>?) {
        // A null selection leaves the widget unchanged.
        if (selectedImages != null) {
            val commentWidget = binding.commentWidget
            val imageList = selectedImages.toList()
            commentWidget.imageAdapter.setList(imageList)
            commentWidget.updateImageContainer()
            commentWidget.updateSendButton()
            // The 500 ms delay, posted through the scroll view, makes the reply input open after
            // this callback has returned rather than at once.
            TopicDetailActivity.bindingOf(activity).scrollView.postDelayed({
                binding.commentWidget.showReplyInput()
            }, 500L)
        }
    }
}
