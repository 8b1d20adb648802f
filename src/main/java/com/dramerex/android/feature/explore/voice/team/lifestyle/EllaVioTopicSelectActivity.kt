/*
 * Lets the user pick up to three team topics from allData, with both allData and selectList
 * arriving through ARouter injection. onCreate marks already-selected topics as checked, binds the
 * tag flow layout, and wires up confirm and toolbar navigation. onTopicTagClick, given a tapped
 * index, changes selectList and the checked flags together, then refreshes the adapter and the
 * title and confirm state. Confirm hands selectList to ConfirmClickConsumer, which publishes it
 * and closes the screen.
 */
package com.dramerex.android.feature.explore.voice.team.lifestyle

import android.os.Bundle
import android.view.View
import app.feature.ellavio.topic.TeamTopicTagAdapter
import app.feature.ellavio.topic.TopicSelectTagListener
import app.helper.setStatusBarColor
import app.util2.ClickErrorLogger
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityTeamTopicSelectBinding
import com.dramerex.android.entity.response.TeamTopic
import com.jakewharton.rxbinding3.view.clicks
import com.zhy.view.flowlayout.FlowLayout
import app.ext.activityViewBinding
import app.ext.overrideSlideOutTransition

@Route(path = "/router/teamTopicSelect")
class EllaVioTopicSelectActivity : AbsCompatActivity() {

    private val binding by activityViewBinding(ActivityTeamTopicSelectBinding::inflate)

    @Autowired
    lateinit var selectList: ArrayList<TeamTopic>

    @Autowired
    lateinit var allData: ArrayList<TeamTopic>

    override fun finish() {
        super.finish()
        overrideSlideOutTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // inject must run before selectList or allData is read, since both are lateinit and filled
        // by ARouter.
        ARouter.getInstance().inject(this)
        setStatusBarColor(getColor(R.color.pageWhiteBackground))
        with(binding) {
            //用于回显
            allData.forEach { topic ->
                selectList.forEach { t: TeamTopic ->
                    if (topic.id == t.id) {
                        topic.checked = true
                    }
                }
            }
            // Called here so the title and confirm button reflect the injected selection before
            // any click.
            updateTitleAndConfirm()
            val adapter = TeamTopicTagAdapter(
                context = this@EllaVioTopicSelectActivity,
                data = allData,
                isDeletable = false
            )
            teamTopicFlow.adapter = adapter
            teamTopicFlow.setOnTagClickListener(
                TopicSelectTagListener(
                    this@EllaVioTopicSelectActivity,
                    adapter
                )
            )
            sequenceOf(confirm).filterNotNull().forEach { view ->
                view.clicks().subscribe(
                    ConfirmClickConsumer(view = view, activity = this@EllaVioTopicSelectActivity),
                    ClickErrorLogger
                )
            }
            teamTopicTb.setNavigationOnClickListener {
                finish()
            }
        }
    }

    fun updateTitleAndConfirm() {
        with(binding) {
            // For example, with two topics selected the title reads the room_topic string followed
            // by (2/3).
            teamTopicTb.title = "${getString(R.string.room_topic)} (${selectList.size}/3)"
            confirm.run {
                // Confirm is disabled on an empty selection, and its text color follows isEnabled.
                isEnabled = selectList.isNotEmpty()
                setTextColor(
                    getColor(
                        if (isEnabled) R.color.color_AF93EF else R.color.colorTextDisable
                    )
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun onTopicTagClick(
            activity: EllaVioTopicSelectActivity, adapter: TeamTopicTagAdapter, view: View, p: Int, f: FlowLayout?
        ): Boolean {
            val clickedTopic = activity.allData[p]
            // An unchecked topic is added only while fewer than three are selected; at three, the
            // hint is shown and nothing changes.
            if (!clickedTopic.checked) {
                //需要选中,当前是不是超过3个了
                if (activity.selectList.size >= 3) {
                    activity.showMessage(activity.getString(R.string.select_team_topic_hint))
                } else {
                    activity.selectList.add(clickedTopic)
                    clickedTopic.checked = !clickedTopic.checked
                }
            } else {
                // A checked topic is looked up in selectList by id and removed if found, and it is
                // unchecked either way.
                var clickedTopicSelectIndex = -1
                activity.selectList.forEachIndexed { index, topic ->
                    if (topic.id == clickedTopic.id) {
                        clickedTopicSelectIndex = index
                    }
                }
                if (clickedTopicSelectIndex != -1) {
                    activity.selectList.removeAt(clickedTopicSelectIndex)
                }
                clickedTopic.checked = !clickedTopic.checked
            }
            adapter.notifyDataChanged()
            activity.updateTitleAndConfirm()
            // Always returns true, including when the limit blocks the selection.
            return true
        }
    }
}
