/*
 * Binds each Topic into a two-column staggered grid card, with one layout for live topics and
 * another for all other topics. The first bind works out the column width and the cover height
 * bounds, and calcCoverHeight needs those values to size every later cover. Live cards run a
 * looping alpha animator, which is kept in the view's tag so that a later bind of the same
 * recycled view can cancel it. Other topics take their cover from the first entity in the content
 * map, either a video cover parsed from JSON or an image.
 */
package com.dramerex.android.feature.community.topic

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.widget.RelativeLayout
import app.helper.GameUtils
import app.model.user.AppUtils
import app.util2.dpToPx
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemCommunityTopicStaggeredBinding
import com.dramerex.android.entity.response.Topic
import com.dramerex.android.entity.response.YouTubeVideoCover
import com.dramerex.android.widget.richeditor.model.Entity
import com.dramerex.android.widget.richeditor.model.Image
import com.dramerex.android.widget.richeditor.model.Video
import com.dramerex.android.widget.richeditor.type.EntityType
import com.google.gson.Gson
import app.ext.loadCircleImage
import app.ext.loadImageRounded
import app.ext.stripImageSizeSuffix
import com.chad.library.adapter.base.module.LoadMoreModule as AdapterExtension

class TopicStaggeredAdapter : BaseBindingQuickAdapter<Topic, ItemCommunityTopicStaggeredBinding>(ItemCommunityTopicStaggeredBinding::inflate), AdapterExtension {

    /**
     * Turns a video entity's shareCoverImage string into a YouTubeVideoCover.
     */
    private val gson = Gson()
    /**
     * Stays 0 until the first convert, and the min and max defaults are replaced at that same
     * point.
     */
    private var itemWidth: Int = 0
    private var minCoverHeight: Int = 100
    private var maxCoverHeight: Int = 500

    init {
        // These views send child-click events to the adapter's listener rather than the row click.
        addChildClickViewIds(R.id.ivHeadImg)
        addChildClickViewIds(R.id.userInfoLayout)
        addChildClickViewIds(R.id.layoutLike)
    }

    // Scales the source aspect ratio to the item width, clamped between the min and max cover height.
    private fun calcCoverHeight(width: Int, height: Int): Int {
        // A zero dimension gives no aspect ratio, so the cover falls back to the minimum height,
        // and this also avoids dividing by zero.
        if (width == 0 || height == 0) {
            return minCoverHeight
        }
        // Example: with itemWidth 160 and a 1080x1920 source, 1920/1080*160 gives 284, which is
        // then clamped to the max of 200 (160*5/4).
        var coverHeight = ((height.toFloat() / width) * itemWidth).toInt()
        coverHeight = if (coverHeight < minCoverHeight) minCoverHeight else coverHeight
        coverHeight = if (coverHeight > maxCoverHeight) maxCoverHeight else coverHeight
        return coverHeight
    }

    override fun convert(holder: BaseViewHolder, item: Topic) {
        val itemHolder = holder as BaseBindingHolder
        val topic = item
        val itemBinding = itemHolder.binding

        // Done once: two columns share the screen width less 44dp of spacing. Example: 1080px
        // screen with 44dp = 121px gives (1080-121)/2 = 479, min 269 (16:9), max 598 (4:5).
        if (itemWidth == 0) {
            val screenWidth = AppUtils.getScreenWidth(context)
            itemWidth = (screenWidth - context.dpToPx(44).toInt()) / 2
            minCoverHeight = itemWidth * 9 / 16
            maxCoverHeight = itemWidth * 5 / 4
        }

        topic.userInfo?.let { user ->
            itemBinding.ivHeadImg.loadCircleImage(user.userHead, R.mipmap.default_avatar)
            itemBinding.tvNickName.text = user.userName
        }

        if (topic.type == "LIVE") {
            itemBinding.layoutLive.visibility = View.VISIBLE
            itemBinding.ivVideoIcon.visibility = View.GONE

            (itemBinding.ivLiveHint.getTag(R.id.ivLiveHint) as? ObjectAnimator)?.cancel()
            // The earlier animator is cancelled first, because a recycled view would otherwise
            // keep an infinite animator running for each bind.
            val oa = ObjectAnimator.ofFloat(itemBinding.ivLiveHint, "alpha", 1.0f, 0.0f, 1.0f)
            oa.repeatCount = ValueAnimator.INFINITE
            oa.repeatMode = ValueAnimator.RESTART
            oa.duration = 1000
            oa.start()
            // Stored under the view's own id so the non-live branch or the next bind can find it
            // and cancel it.
            itemBinding.ivLiveHint.setTag(R.id.ivLiveHint, oa)

            topic.creatorLiveMessage?.let { live ->
                itemBinding.imageLayout.visibility = View.VISIBLE
                // Passing minCoverHeight as the source height gives an aspect ratio of
                // min/itemWidth, so the result comes back to the minimum (16:9) height.
                itemBinding.ivCover.layoutParams =
                    RelativeLayout.LayoutParams(itemWidth, calcCoverHeight(itemWidth, minCoverHeight))
                itemBinding.ivCover.loadImageRounded(live.thumbnailUrl?.stripImageSizeSuffix(), 8, isCircle = false)

                if (live.title.isNullOrBlank()) {
                    itemBinding.tvTitle.visibility = View.GONE
                } else {
                    itemBinding.tvTitle.text = live.title
                    itemBinding.tvTitle.visibility = View.VISIBLE
                }

                // Live cards show the viewer count next to a static icon, and tapping to like is
                // turned off.
                itemBinding.layoutLike.isEnabled = false
                itemBinding.ivLikeIcon.visibility = View.VISIBLE
                itemBinding.lottieView.visibility = View.GONE
                itemBinding.tvLikedCount.text = GameUtils.formatCompactCount(live.viewerCount)
            }

        } else {
            // Clears any live-card state left on a recycled view: it stops the animator, drops the
            // tag, and resets the cover to the min height with no image until content replaces it.
            itemBinding.layoutLive.visibility = View.GONE
            (itemBinding.ivLiveHint.getTag(R.id.ivLiveHint) as? ObjectAnimator)?.cancel()
            itemBinding.ivLiveHint.setTag(R.id.ivLiveHint, null)
            itemBinding.ivVideoIcon.visibility = View.GONE
            itemBinding.ivCover.layoutParams = RelativeLayout.LayoutParams(itemWidth, calcCoverHeight(0, 0))
            itemBinding.ivCover.loadImageRounded(null, 8)

            topic.contentObj?.let { entities ->
                var target: Entity<*>? = null
                entities.entityMap?.takeIf { it.isNotEmpty() }?.let {
                    // Only the map's first key in iteration order is used, and it sets the cover.
                    target = it[it.keys.iterator().next()]
                }

                target?.let {
                    // Any type that is not VIDEO is cast to Image.
                    if (it.type == EntityType.VIDEO.value()) {
                        itemBinding.ivVideoIcon.visibility = View.VISIBLE
                        val data = (it.data as Video)
                        // When parsing gives null, the cover keeps the reset size and empty image
                        // from above.
                        gson.fromJson(data.shareCoverImage, YouTubeVideoCover::class.java)?.let { cover ->
                            val coverData = when {
                                cover.standard != null -> cover.standard
                                cover.medium != null -> cover.medium
                                else -> cover.default
                            }
                            if (coverData != null) {
                                val layoutParams =
                                    RelativeLayout.LayoutParams(itemWidth, calcCoverHeight(coverData.width, coverData.height))
                                itemBinding.ivCover.layoutParams = layoutParams
                                itemBinding.ivCover.loadImageRounded(coverData.url, 8)
                            } else {
                                val layoutParams =
                                    RelativeLayout.LayoutParams(itemWidth, calcCoverHeight(0, 0))
                                itemBinding.ivCover.layoutParams = layoutParams
                                itemBinding.ivCover.loadImageRounded(data.coverUrl, 8)
                            }
                        }
                    } else {
                        itemBinding.ivVideoIcon.visibility = View.GONE
                        val data = (it.data as Image)
                        val layoutParams =
                            RelativeLayout.LayoutParams(itemWidth, calcCoverHeight(data.width.toInt(), data.height.toInt()))
                        itemBinding.ivCover.layoutParams = layoutParams
                        // The image URL asks for a thumbnail sized to the column width.
                        itemBinding.ivCover.loadImageRounded(GameUtils.buildThumbnailUrl(data.linkUrl, itemWidth), 8)
                    }
                }
            }

            if (topic.title.isNullOrBlank()) {
                itemBinding.tvTitle.visibility = View.GONE
            } else {
                itemBinding.tvTitle.text = topic.title
                itemBinding.tvTitle.visibility = View.VISIBLE
            }

            itemBinding.layoutLike.isEnabled = true
            itemBinding.ivLikeIcon.visibility = View.GONE
            itemBinding.lottieView.visibility = View.VISIBLE
            // Any running like animation is cancelled, and then the progress jumps to the last or
            // first frame to show the liked state without playing it.
            itemBinding.lottieView.cancelAnimation()

            if (topic.liked) {
                itemBinding.lottieView.progress = 1f
            } else {
                itemBinding.lottieView.progress = 0f
            }

            itemBinding.tvLikedCount.text = GameUtils.formatCompactCount(topic.likeCount)
        }

    }
}
