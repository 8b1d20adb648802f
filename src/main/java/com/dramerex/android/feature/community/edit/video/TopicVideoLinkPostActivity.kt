package com.dramerex.android.feature.community.edit.video

import android.os.Bundle
import app.community.topic.video.DismissLoadingAction
import app.community.topic.video.TopicVideoLinkView
import app.community.topic.video.VideoLinkErrorConsumer
import app.community.topic.video.VideoLinkResponseConsumer
import app.community.topic.video.VideoLinkTextWatcher
import app.ext.activityViewBinding
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityTopicVideoLinkPostBinding
import com.dramerex.android.entity.dto.CheckShareLinkDTO
import com.dramerex.android.entity.response.YouTubeVideoResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Takes a YouTube link, has it checked, and then starts a video topic with it (post) or hands the
 * video to the editor that opened this screen.
 */
@Route(path = "/router/topicVideoPost")
class TopicVideoLinkPostActivity : AbsDaggerCompatActivity(), TopicVideoLinkView {

    lateinit var presenter: TopicVideoLinkPostPresenter

    /**
     * True when the link starts a new topic rather than going back to an open editor.
     */
    @JvmField
    @Autowired(name = "post")
    var createNewTopic: Boolean = false

    private val binding by activityViewBinding(ActivityTopicVideoLinkPostBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        lifecycle.addObserver(presenter)
        binding.ivBack.setOnClickListener { finish() }
        binding.etLink.addTextChangedListener(VideoLinkTextWatcher(this, binding))
        binding.tvConfirm.setOnClickListener { checkLink() }
        onInputChanged(this)
    }

    private fun checkLink() {
        val link = binding.etLink.text.toString().trim()
        if (link.isEmpty()) return
        showLoading()
        val complete = DismissLoadingAction(presenter)
        presenter.addDisposable(
            presenter.linkHelper.checkShareLink("https://community.service.example/check/share-link", CheckShareLinkDTO(link))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    VideoLinkResponseConsumer<YouTubeVideoResponse>(null, complete, null, presenter),
                    VideoLinkErrorConsumer<Any>(complete, presenter)
                )
        )
    }

    companion object {
        /**
         * The confirm button is enabled only while there is a link.
         */
        @JvmStatic
        fun onInputChanged(activity: TopicVideoLinkPostActivity) {
            activity.binding.tvConfirm.isEnabled = activity.binding.etLink.text.toString().isNotBlank()
        }
    }
}
