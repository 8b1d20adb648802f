/*
 * Keeps the banner position label on the topic detail screen in step with the selected page; the
 * scroll and scroll-state callbacks do nothing.
 */
package app.community.detail.handlers

import com.dramerex.android.databinding.ActivityTopicDetailBinding
import com.dramerex.android.feature.community.detail.TopicDetailActivity
import com.youth.banner.listener.OnPageChangeListener

class CommentPageListener(
    private val topicActivity: TopicDetailActivity,
    private val topicBinding: ActivityTopicDetailBinding
) : OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // With one banner or none, the label is left as it is, so a count appears only when there
        // is more than one page.
        if (topicActivity.banners.size > 1) {
            val indicator = topicBinding.tvBannerIndex
            // Position is zero-based, so selecting the third of five banners shows "3/5".
            val text = String.format(
                "%d/%d",
                position + 1,
                topicActivity.banners.size
            )
            indicator.setText(text)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
