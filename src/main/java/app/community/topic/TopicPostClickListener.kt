/*
 * Routes clicks on the topic post screen by comparing the view given at construction with views in
 * the binding. The emitted item itself is ignored. The media button either picks a picture or
 * opens video posting, the type view opens type selection, and the tag view opens tag selection
 * for a result.
 */
package app.community.topic

import android.content.Intent
import android.view.View
import app.util.CommonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.databinding.ActivityTopicPostBinding
import com.dramerex.android.feature.community.edit.TopicPostActivity
import com.dramerex.android.feature.community.edit.type.TopicTypeChooseActivity
import io.reactivex.functions.Consumer

/**
 * 事件点击事件处理
 */
class TopicPostClickListener<T>(
    val view: View,
    val binding: ActivityTopicPostBinding,
    val activity: TopicPostActivity
) : Consumer<T> {
    override fun accept(t: T & Any) {
        if (view == binding.addMediaView) {//上传图片/视频
            // Any content type other than "PICTURE", including null, leads to the video posting
            // route.
            if (activity.topicInfo.contentType == "PICTURE") {
                activity.pickPicture()
            } else {
                CommonUtils.navigateRoute(
                    "/router/topicVideoPost",
                    "path",
                    "/router/topicVideoPost"
                )
            }
        } else if (view == binding.topicTypeView) {
            val topicType = activity.topicInfo.topicType
            val intent = Intent(activity, TopicTypeChooseActivity::class.java)
            // The current type is passed only when it is non-blank, so null, empty or whitespace
            // values add no extra.
            if (!topicType.isNullOrBlank()) {
                intent.putExtra("topicType", topicType)
            }
            activity.startActivity(intent)
        } else if (view == binding.topicTagView) {
            // The tag screen starts for a result with request code 99 and receives the current
            // checkedList.
            ARouter.getInstance().build("/router/topicTagChoose")
                .withParcelableArrayList("checkedList", activity.checkedList)
                .navigation(activity, 99)
        }
    }
}
