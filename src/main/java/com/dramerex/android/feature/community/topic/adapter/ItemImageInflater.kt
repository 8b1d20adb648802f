package com.dramerex.android.feature.community.topic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemImageBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/**
 * Inflates item_image and fails fast with the resource name if any required child view is missing.
 */
object ItemImageInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemImageBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): ItemImageBinding {
        // Inflated unattached and added by hand, so the returned view is always the item itself,
        // never root.
        return inflater.inflate(R.layout.item_image, root, false).let { view ->
            if (attachToRoot) root!!.addView(view)
            // i is set before each lookup, so the exception names the first missing view.
            var i = R.id.imageView
            view.findViewById<ImageView>(R.id.imageView)?.let { imageView ->
                i = R.id.topicYouTubePlayerView
                view.findViewById<YouTubePlayerView>(R.id.topicYouTubePlayerView)?.let { youTubePlayerView ->
                    i = R.id.videoMaskView
                    view.findViewById<View>(R.id.videoMaskView)?.let { videoMaskView ->
                        return ItemImageBinding(
                            view as FrameLayout,
                            imageView,
                            youTubePlayerView,
                            videoMaskView
                        )
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))
        }
    }
}
