/*
 * Binds topic banners into rows that show either an embedded video player or a thumbnail image.
 * Each bind switches the visibility of the image, the mask and the player as a set, because
 * recycled rows keep the last state. The mask click opens the topic detail route, carrying the
 * adapter-wide topicId.
 */
package com.dramerex.android.feature.community.topic.adapter

import android.view.View
import app.topic.banner.TopicVideoListener
import app.helper.GameUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemImageBinding
import com.dramerex.android.entity.model.TopicBanner
import app.ext.loadImageUrl

class TopicImageAdapter(data: MutableList<TopicBanner>) :
    BaseBindingQuickAdapter<TopicBanner, ItemImageBinding>(ItemImageInflater, data = data) {

    /**
     * Read when the mask is clicked, not at bind time, so a change here applies to rows already
     * shown.
     */
    var topicId: Int = 0
    /**
     * Passed to the thumbnail URL builder together with the banner's image URL, which may be null.
     */
    var placeholder: Int = 0

    override fun convert(holder: BaseViewHolder, item: TopicBanner) {
        val binding = (holder as BaseBindingHolder).binding

        // type 1 is a video banner
        if (item.type == 1) {
            binding.apply {
                imageView.visibility = View.GONE
                videoMaskView.visibility = View.VISIBLE
                topicYouTubePlayerView.visibility = View.VISIBLE

                // The listener receives the banner item, so the player loads that item once it is
                // ready.
                topicYouTubePlayerView.getYouTubePlayerWhenReady(TopicVideoListener(item))
            }
        } else {
            binding.apply {
                imageView.visibility = View.VISIBLE
                videoMaskView.visibility = View.GONE
                topicYouTubePlayerView.visibility = View.GONE

                imageView.loadImageUrl(GameUtils.buildThumbnailUrl(item.image?.url, placeholder))
            }
        }

        // Set on every bind; only visible video rows show the mask, so in practice only they route
        // to detail.
        binding.videoMaskView.setOnClickListener {
            ARouter.getInstance()
                .build("/router/topicDetail")
                .withInt("topicId", topicId)
                .navigation()
        }
    }
}
