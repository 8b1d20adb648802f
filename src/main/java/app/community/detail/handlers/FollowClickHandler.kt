/*
 * Handles click events on the topic author's views, delivered as Unit values. Tapping the avatar,
 * nickname or user-info area opens the author's profile, while the follow button toggles following
 * through the presenter. Each instance is tied to the one view given at construction.
 */
package app.community.detail.handlers

import android.text.TextUtils
import android.view.View
import com.dramerex.android.databinding.ActivityTopicDetailBinding
import com.dramerex.android.feature.community.detail.TopicDetailActivity
import com.dramerex.android.feature.profile.UserProfileActivity
import io.reactivex.functions.Consumer

class FollowClickHandler<T>(
    private val clickedView: View,
    private val topicBinding: ActivityTopicDetailBinding,
    private val topicActivity: TopicDetailActivity
) : Consumer<T> {
    override fun accept(t: T) {
        // The event carries no data; this cast only checks that it is Unit.
        t as kotlin.Unit
        if (clickedView == topicBinding.ivHeadImg || clickedView == topicBinding.tvNickName || clickedView == topicBinding.userInfoLayout) {
            // Nothing happens while the topic or its author info is still null.
            topicActivity.topic?.userInfo?.let { userInfo ->
                UserProfileActivity.navigate(userInfo.id, 0)
            }
        } else if (clickedView == topicBinding.tvTopicFollow) {
            topicActivity.topic?.let { topic ->
                topic.userInfo?.let { userInfo ->
                    if (TextUtils.isEmpty(topic.userInfo?.followedStatus) ||
                        topic.userInfo?.followedStatus != "FOLLOWED"
                    ) {
                        topicActivity.presenter.followUser(userInfo.id, true)
                    } else {
                        topicActivity.presenter.followUser(userInfo.id, false)
                    }
                }
            }
        }
    }
}
