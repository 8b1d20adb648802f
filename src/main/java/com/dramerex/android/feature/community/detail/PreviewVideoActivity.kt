/*
 * Route target that plays the video named by the "videoUrl" extra in a YouTube player view.
 * onCreate injects the extras first, so videoUrl is filled in before the ready listener and
 * fullscreen controller are attached. Both of them receive the activity, and the back button
 * simply finishes it.
 */
package com.dramerex.android.feature.community.detail

import android.os.Bundle
import app.community.detail.handlers.PreviewVideoOrientationController
import app.community.detail.handlers.PreviewVideoPlayerListener
import app.helper.setTransparentStatusBar
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityPreviewVideoBinding
import app.ext.activityViewBinding

@Route(path = "/router/previewVideo")
class PreviewVideoActivity : AbsCompatActivity() {
    /**
     * Stays empty unless the route supplies a "videoUrl" string extra, which injection copies in.
     */
    @Autowired(name = "videoUrl") @JvmField var videoUrl = ""

    val binding: ActivityPreviewVideoBinding by activityViewBinding(
        ActivityPreviewVideoBinding::inflate
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 注册ARouter
        ARouter.getInstance().inject(this)

        setTransparentStatusBar()

        // The player view is a lifecycle observer, so it follows this activity's lifecycle events.
        lifecycle.addObserver(binding.youTubePlayerView)
        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.youTubePlayerView.getYouTubePlayerWhenReady(PreviewVideoPlayerListener(this))

        // The controller gets the activity so it can react when the player enters or leaves
        // fullscreen.
        binding.youTubePlayerView.addFullscreenListener(
            PreviewVideoOrientationController(this)
        )
    }

}
