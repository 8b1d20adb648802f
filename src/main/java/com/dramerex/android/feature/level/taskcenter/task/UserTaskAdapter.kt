/*
 * Binds each UserTask into an item row, showing its experience text and title, a go button or a
 * finished mark, and an icon picked by task code. The fragment handles clicks on the go button.
 */
package com.dramerex.android.feature.level.taskcenter.task

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemUserTaskBinding
import com.dramerex.android.entity.response.UserTask

class UserTaskAdapter : BaseBindingQuickAdapter<UserTask, ItemUserTaskBinding>(ItemUserTaskBinding::inflate) {

    init {
        // Registers the go button so the fragment's child-click listener fires when it is tapped.
        addChildClickViewIds(R.id.itemTaskGo)
    }

    override fun convert(holder: BaseBindingHolder, item: UserTask) {
        with(holder.binding) {
            itemTaskExp.text = context.getString(R.string.cat_exp_num, item.experienceDesc.toString())
            itemTaskContent.text = item.taskTitle
            // The go button and the finished mark are exclusive: an unfinished task shows only the
            // button, and a finished one only the mark.
            itemTaskGo.isVisible = !item.finish
            itemTaskFinish.isGone = !item.finish
            // Any other task code leaves the image view as it was before.
            when (item.taskCode) {
                "LOGIN" -> itemTaskImg.setImageResource(R.mipmap.use_task_icon_1)
                "ORDER" -> itemTaskImg.setImageResource(R.mipmap.use_task_icon_8)
                "FOLLOWER" -> itemTaskImg.setImageResource(R.mipmap.use_task_icon_2)
                "CHAT" -> itemTaskImg.setImageResource(R.mipmap.use_task_icon_3)
                "SHARE" -> itemTaskImg.setImageResource(R.mipmap.use_task_icon_4)
                "TOPIC" -> itemTaskImg.setImageResource(R.mipmap.use_task_icon_5)
                "CHATROOM_REWARD" -> itemTaskImg.setImageResource(R.mipmap.use_task_icon_6)
                "MEET" -> itemTaskImg.setImageResource(R.mipmap.use_task_icon_7)
            }
        }
    }
}
