/*
 * Handles the response to a video link lookup according to its status. On success without a
 * success callback, the payload is read as a YouTubeVideoResponse. Depending on the activity's
 * createNewTopic flag, it either becomes a new VIDEO topic opened in the post editor or is posted
 * as an OnTopicVideoEvent; either way the link screen finishes. Error code 10050001 toasts the
 * server message and opens the login route. Other errors go to the error callback or are thrown as
 * ApiException. Completion runs after every branch that does not throw.
 */
package app.community.topic.video

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Topic
import com.dramerex.android.entity.response.TopicVideo
import com.dramerex.android.entity.response.YouTubeVideoResponse
import com.dramerex.android.event.OnTopicVideoEvent
import com.dramerex.android.feature.community.edit.video.TopicVideoLinkPostActivity
import com.dramerex.android.feature.community.edit.video.TopicVideoLinkPostPresenter
import com.dramerex.android.widget.richeditor.RichEditorHelper
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class VideoLinkResponseConsumer<T>(
        onSuccess: ((t: T) -> Unit)?,
        onComplete: (() -> Unit)?,
        onError: ((code: String, errorMsg: String) -> Unit)?,
        val presenter: TopicVideoLinkPostPresenter
): Consumer<Any?>{
    val onSuccess: ((T) -> Unit)? = onSuccess
    val onComplete: (() -> Unit)? = onComplete
    val onError: ((code: String, errorMsg: String) -> Unit)? = onError

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun accept(o: Any?) {
        // A null or non-Response argument fails this cast before any callback runs.
        val response = o as Response<T>
        when {
            response.isOk -> {
                val onSuccessMethod = onSuccess
                if (onSuccessMethod == null) {
                    // A null payload becomes a YouTubeVideoResponse built by reflection from its
                    // no-argument constructor, so its share fields are whatever that constructor
                    // leaves.
                    val youTubeVideoResponse = response.data ?: YouTubeVideoResponse::class.java.newInstance()
                    // This is an unchecked cast, so the default path expects T to be
                    // YouTubeVideoResponse.
                    val data = youTubeVideoResponse as YouTubeVideoResponse

                    val activity = presenter.view as TopicVideoLinkPostActivity
                    if (activity.createNewTopic) {
                        // start a new video topic in the post editor
                        val contentText = RichEditorHelper
                                .createVideoContent("0", data.shareId
                                        , data.shareLindUrl,data.shareCoverImage, data.shareTitle, data.shareHeadImage)
                        val topic = Topic.newTopic.apply {
                            contentType = "VIDEO"
                            // The content built above is stored in the topic as a JSON string.
                            this.contentText = Gson().toJson(contentText).toString()
                        }
                        // The topic travels to the post editor route as a parcelable extra named
                        // topic.
                        ARouter.getInstance()
                                .build("/router/topicPost")
                                .withParcelable("topic", topic)
                                .navigation()
                        activity.finish()
                    } else {
                        // hand the video to the editor that is already open
                        val topicVideo = TopicVideo().apply {
                            shareId = data.shareId
                            shareLindUrl = data.shareLindUrl
                            shareCoverImage = data.shareCoverImage
                            shareTitle = data.shareTitle
                            shareHeadImage = data.shareHeadImage
                        }
                        // Subscribers on the default EventBus receive the video, and this screen
                        // then finishes.
                        EventBus.getDefault().post(OnTopicVideoEvent(topicVideo))
                        activity.finish()
                    }

                    onComplete?.also {
                        it()
                    }
                } else {
                    // The callback takes over entirely: no navigation, event or finish happens on
                    // this path.
                    onSuccessMethod(response.data)

                    onComplete?.also {
                        it()
                    }
                }
            }

            // this error code leads back to the login screen
            response.errorCode == "10050001" -> {
                onComplete?.also {
                    it()
                }

                EpalApplication.instance?.let {
                    showToastIfNotEmpty(it, response.errorMsg)
                }

                CommonUtils.navigateAfterInit(
                    EpalApplication.instance,
                    "/router/login", "path", "/router/login"
                )
            }

            else -> {
                // Without an error callback the server message is thrown as ApiException, and
                // completion is skipped.
                val errorMethod = onError ?: throw ApiException(response.errorMsg)
                errorMethod(response.errorCode ?: "", response.errorMsg ?: "")

                onComplete?.also {
                    it()
                }
            }
        }
    }
}
