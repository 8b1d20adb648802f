/*
 * Acts only when the given view is removeVideoView. It clears the pending upload, shows the
 * add-media button again, hides the video layout, and pauses the YouTube player once the player is
 * ready.
 */
package app.community.topic

import android.view.View
import com.dramerex.android.databinding.ActivityTopicPostBinding
import com.dramerex.android.feature.community.edit.TopicPostActivity
import io.reactivex.functions.Consumer

class UploadStartConsumer<T>(
    val view: View,
    val binding: ActivityTopicPostBinding,
    val activity: TopicPostActivity
) : Consumer<T> {
    override fun accept(t: T) {
        if (view == binding.removeVideoView) {
            activity.pendingUpload = null
            binding.addMediaView.visibility = View.VISIBLE
            binding.videoLayout.visibility = View.GONE
            binding.youTubePlayerView.getYouTubePlayerWhenReady(PlayerReadyListener())
        }
    }
}
