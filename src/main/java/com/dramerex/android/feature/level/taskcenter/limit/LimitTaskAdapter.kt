/*
 * Fills each limited-task row from a CatLimitTask. It picks an icon by task type, toggles the
 * finished and go markers, formats the progress title and shows the reward text. Rows are inflated
 * through BindingInflater.
 */
package com.dramerex.android.feature.level.taskcenter.limit

import android.view.View
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemCatLimitTaskBinding
import com.dramerex.android.entity.response.CatLimitTask

class LimitTaskAdapter() : BaseBindingQuickAdapter<CatLimitTask, ItemCatLimitTaskBinding>(
    BindingInflater
) {

    override fun convert(
        holder: BaseBindingQuickAdapter.BaseBindingHolder,
        item: CatLimitTask
    ) {
        with(holder.binding) {

            // Only the exact type "ORDER" gets the first icon. Every other type, including null,
            // falls to the second.
            if (item.taskType == "ORDER") {
                itemLimitIcon.setImageResource(R.mipmap.use_task_icon_8)
            } else {
                itemLimitIcon.setImageResource(R.mipmap.use_task_icon_6)
            }

            // The finish and go views are always in opposite states, so exactly one of them shows.
            itemLimitFinish.visibility = if (item.completed) View.VISIBLE else View.GONE
            itemLimitGo.visibility = if (item.completed) View.GONE else View.VISIBLE

            itemLimitName.text = context.getString(
                R.string.item_task_title,
                item.taskName,
                item.completeTotal,
                item.taskTotal
            )

            if (item.completed) {
                itemLimitEv.text = StringBuilder("+ ").append(item.taskEv)
                    .append(" ev").toString()
                // For a completed task with a bonus, taskEv 10 and taskBonusEv 5 give "+ 15 ev
                // (10ev+5ev)". Unfinished tasks never show the bonus.
                if (item.taskBonusEv != 0) {
                    itemLimitEv.text = StringBuilder("+ ").append(item.taskEv + item.taskBonusEv)
                        .append(" ev (").append(item.taskEv).append("ev+").append(item.taskBonusEv).append("ev)")
                        .toString()
                }
            } else {
                itemLimitEv.text = StringBuilder("+ ").append(item.taskEv)
                    .append(" ev").toString()
            }

        }
    }
}
