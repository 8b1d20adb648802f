/*
 * Lets the user pick entries from a list of meet product dictionary items and reports the choice
 * through an EventBus OnMeetGameInfoSelect event before closing. ARouter fills the four @Autowired
 * fields from the launch extras, and onCreate reads them to set the title, choose single or multi
 * mode and load the list. In single mode a tap on an entry other than the current one posts it at
 * once. In multi mode taps toggle entries up to three, and the confirm button posts every selected
 * entry; updateConfirmButton keeps that button enabled only while something is selected.
 */
package com.dramerex.android.feature.meet.setting.game

import android.os.Bundle
import android.view.View
import app.ext.activityViewBinding
import app.ext.showTitleWithBackDefault
import app.helper.setStatusBarColor
import app.util2.ClickErrorLogger
import app.util2.showToastIfNotEmpty
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityMeetSelectGameInfoBinding
import com.dramerex.android.entity.response.MeetProductDict
import com.dramerex.android.event.OnMeetGameInfoSelect
import com.jakewharton.rxbinding3.view.clicks
import org.greenrobot.eventbus.EventBus

@Route(path = "/router/meetGameInfoSelect")
class MeetGameInfoSelectActivity : AbsCompatActivity() {

    private val binding by activityViewBinding(ActivityMeetSelectGameInfoBinding::inflate)
    private val adapter by lazy { MeetGameInfoAdapter() }

    /**
     * 1.服务器
     * 2.段位
     * 3.位置
     * 4.风格
     * 5.生活风格
     */
    @Autowired
    @JvmField
    var infoType: Int = 0

    /**
     * Id of the entry already chosen; it is handed to the adapter as selectedId, and in single
     * mode tapping the entry with this id does nothing.
     */
    @Autowired
    @JvmField
    var currId: Int = 0

    @Autowired
    @JvmField
    var isMulti: Boolean = false

    /**
     * Entries to list; when null the list stays empty and the confirm button stays disabled.
     */
    @Autowired
    @JvmField
    var meetProductDictData: ArrayList<MeetProductDict>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the fields are read below, because ARouter copies the launch extras into
        // the @Autowired fields here.
        ARouter.getInstance().inject(this)
        setStatusBarColor(getColor(R.color.pageWhiteBackground))
        setSupportActionBar(binding.toolbar)
        // An infoType outside 1 to 5 leaves the title empty.
        val title = when (infoType) {
            1 -> getString(R.string.server)
            2 -> getString(R.string.rank)
            3 -> getString(R.string.position)
            4 -> getString(R.string.style)
            5 -> getString(R.string.style_s)
            else -> ""
        }
        showTitleWithBackDefault(title)
        binding.selectConfirm.visibility = if (isMulti) View.VISIBLE else View.GONE
        arrayOf(binding.selectConfirm).forEach {
            it.clicks()
                .subscribe({
                    // Keeps the adapter's order; the event carries null for the single item and
                    // this list for the multi result.
                    val result = arrayListOf<MeetProductDict>().apply {
                        adapter.data.forEach { item ->
                            if (item.select) add(item)
                        }
                    }
                    EventBus.getDefault().post(OnMeetGameInfoSelect(infoType, null, result))
                    finish()
                }, ClickErrorLogger)
        }
        adapter.selectMode = isMulti
        adapter.selectedId = currId
        binding.recyclerView.adapter = adapter
        meetProductDictData?.let {
            adapter.setList(it)
        }
        // Runs after setList so select flags already set on the loaded entries enable the button
        // straight away.
        updateConfirmButton()
        with(adapter) {
            setOnItemClickListener { _, _, position ->
                val task = adapter.data[position]
                if (adapter.selectMode) {
                    // 最多3个
                    val check = adapter.data.count {
                        it.select
                    }
                    // With three entries selected, tapping a fourth shows the hint and changes
                    // nothing, while tapping one of the three still falls to the else branch and
                    // deselects it.
                    if (check >= 3 && !task.select) {
                        showToastIfNotEmpty(getString(R.string.add_card_tag_hint))
                    } else {
                        task.select = !task.select
                        adapter.notifyDataSetChanged()
                        updateConfirmButton()
                    }
                } else {
                    // Single mode: choosing a different entry posts it and closes the page.
                    if (task.id != adapter.selectedId) {
                        EventBus.getDefault().post(OnMeetGameInfoSelect(infoType, task))
                        finish()
                    }
                }

            }
        }
    }

    /**
     * 确定键使能
     */
    private fun updateConfirmButton() {
        // 是否有选中的，则使能按钮
        val haveSelect = adapter.data.count {
            it.select
        } > 0
        binding.selectConfirm.setTextColor(
            getColor(
                if (haveSelect) R.color.color_AF93EF else R.color.colorDivider
            )
        )
        // Text colour and enabled state follow the same flag, so a dimmed button never accepts
        // clicks.
        binding.selectConfirm.isEnabled = haveSelect
    }
}
