/*
 * Runs the action that matches the one bound view this consumer was created for: rolling a random
 * room name, opening topic selection with the selected and all topics, picking a cover, opening
 * background selection for a result, or submitting the room. Each clickable view needs its own
 * instance.
 */
package app.feature.ellavio.topic

import android.view.View
import app.ext.withSlideUpTransition
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.databinding.FragmentEllaVioLifestyleBinding
import com.dramerex.android.entity.response.TeamTopic
import com.dramerex.android.feature.explore.voice.team.lifestyle.EllaVioLifeStyleFragment
import io.reactivex.functions.Consumer

/**
 * 界面点击事件监听
 */
class EllaVioLifeStyleClickConsumer<T> (
        private val view: View,
        private val binding: FragmentEllaVioLifestyleBinding,
        private val fragment: EllaVioLifeStyleFragment
) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        // when compares the stored view by equality against the binding's views; a view that
        // matches none of them does nothing.
        when(view) {
            binding.funRoomRoll -> {
                fragment.pickRandomRoomName()
            }
            // Both topic lists must be ArrayList instances at runtime, or the casts throw.
            binding.topicTagLayout -> {
                // 选择标签
                ARouter.getInstance().build("/router/teamTopicSelect")
                        .withParcelableArrayList("selectList", fragment.selectedTopics as ArrayList<TeamTopic>)
                        .withParcelableArrayList("allData", fragment.allTopics as ArrayList<TeamTopic>)
                        .withSlideUpTransition().navigation(fragment.requireContext())
            }
            binding.roomSettingCoverGroup -> {
                fragment.pickCoverImage()
            }
            // A null backgroundId is sent as 0. The screen is started from the activity with
            // request code 1008, so the result comes back to the activity.
            binding.roomSettingBackgroundGroup -> {
                // 更换背景
                ARouter.getInstance().build("/router/roomBackground")
                        .withInt("background_id", fragment.roomDto.backgroundId ?: 0)
                        .navigation(fragment.requireActivity(), 1008)
            }
            binding.funGameConfirm -> {
                fragment.submitRoom()
            }
        }
    }
}
