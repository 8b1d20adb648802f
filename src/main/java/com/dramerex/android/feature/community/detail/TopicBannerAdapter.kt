/*
 * Feeds a topic's banner carousel and picks an image page or a YouTube video page for each item by
 * the banner's type. Image pages load a thumbnail with Glide and show tvFullImage unless the
 * image's width-to-height ratio equals aspectRatio, which callers set. Video pages pass the banner
 * to a listener once the player is ready.
 */
package com.dramerex.android.feature.community.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.community.detail.handlers.TopicBannerVideoListener
import app.helper.GameUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dramerex.android.R
import com.dramerex.android.entity.model.TopicBanner
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class TopicBannerAdapter(val context: Context, mData: List<TopicBanner>) :
    BannerAdapter<TopicBanner, RecyclerView.ViewHolder>(mData) {

    /**
     * Compared with exact float equality, so with the default 0 the full-image text shows for
     * every image whose ratio is not exactly 0.
     */
    var aspectRatio = 0f

    /**
     * The banner's type doubles as the view type: 0 is an image and 1 a video, and other values
     * fall back to the image layout.
     */
    override fun getItemViewType(position: Int): Int {
        val banner = getRealData(position)
        return banner.type
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            0 -> {
                val view = BannerUtils.getView(parent, R.layout.item_topic_banner_image)
                ImageHolder(view)
            }
           1 -> {
               val view = BannerUtils.getView(parent, R.layout.item_topic_banner_video)
               VideoHolder(view)
           }
            else -> {
                val view = BannerUtils.getView(parent, R.layout.item_topic_banner_image)
                ImageHolder(view)
            }
        }
    }

    /**
     * An item whose type is neither 0 nor 1 gets an ImageHolder but matches no branch here, so it
     * is left unbound, as is an image banner whose image is null.
     */
    override fun onBindView(holder: RecyclerView.ViewHolder, data: TopicBanner, position: Int, size: Int) {
        when (holder.itemViewType) {
            0 -> {
                if (holder is ImageHolder) {
                    // DiskCacheStrategy.DATA makes Glide keep the downloaded source data on disk
                    // rather than the resized result.
                    data.image?.let { image ->
                        Glide.with(context)
                            .load(GameUtils.buildThumbnailUrl(image.url, 0))
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(holder.imageView)
                        // The sizes are floats, so 1920 by 1080 gives 1.78.
                        val ratio = image.width.div(image.height).toFloat()
                        // The text hides only on an exact match, e.g. aspectRatio set to 1920f /
                        // 1080f hides it for a 1920 by 1080 image but not for 1921 by 1080.
                        holder.fullImageText.visibility =
                            if (ratio == aspectRatio) View.GONE else View.VISIBLE
                    }
                }
            }
            1 -> {
                if (holder is VideoHolder) {
                    // Each bind passes a new TopicBannerVideoListener built from this banner's
                    // data.
                    holder.playerView.getYouTubePlayerWhenReady(TopicBannerVideoListener(data))
                }
            }
        }
    }

    inner class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view.findViewById(R.id.ivTopicBanner)
        var fullImageText: TextView = view.findViewById(R.id.tvFullImage)
    }

    inner class VideoHolder(view: View) : RecyclerView.ViewHolder(view) {
        var playerView: YouTubePlayerView = view.findViewById(R.id.topicYouTubePlayerView)
    }
}
