/*
 * Shows one attribute list of a team room as a picker, chosen by the routed "type" value. ARouter
 * injects the type, the game attributes and the room; the room's saved ids preselect entries. In
 * single-select mode a tap posts OnMeetGameInfoSelect with that item and closes the screen. For
 * roles, taps toggle items and the confirm button posts every selected item instead.
 */
package com.dramerex.android.feature.explore.voice.team

import android.os.Bundle
import android.view.View
import app.helper.setStatusBarColor
import app.util2.ClickErrorLogger
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityMeetSelectGameInfoBinding
import com.dramerex.android.entity.dto.RoomDTO
import com.dramerex.android.entity.response.MeetProductDict
import com.dramerex.android.entity.response.MeetProductType
import com.dramerex.android.event.OnMeetGameInfoSelect
import com.dramerex.android.feature.meet.setting.game.MeetGameInfoAdapter
import com.jakewharton.rxbinding3.view.clicks
import app.ext.activityViewBinding
import app.ext.overrideSlideOutTransition
import app.ext.showActivityTitleDefault
import org.greenrobot.eventbus.EventBus

/**
 * 开黑房的游戏属性选择界面
 *
 */
@Route(path = "/router/ellaVioSelect")
class EllaVioSelectActivity : AbsCompatActivity() {

    /**
     * selectedId and selectMode are set on the adapter before setList in onCreate.
     */
    private val adapter: MeetGameInfoAdapter by lazy { MeetGameInfoAdapter() }
    private val binding by activityViewBinding(ActivityMeetSelectGameInfoBinding::inflate)

    @Autowired(name = "type")
    @JvmField
    var roomType: Int = 0

    /**
     * Becomes true only for roomType 2.
     */
    var multiSelect: Boolean = false

    @Autowired
    lateinit var teamGameAttr: MeetProductType

    @Autowired
    lateinit var roomDTO: RoomDTO

    /**
     * Every close applies the slide-out transition, including the item-tap path, which repeats it
     * by hand.
     */
    override fun finish() {
        super.finish()
        overrideSlideOutTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before roomType is read; otherwise it stays 0, showing the generic title and
        // no list.
        ARouter.getInstance().inject(this)
        setStatusBarColor(getColor(R.color.colorPrimary))
        setSupportActionBar(binding.toolbar)
        // 1: server, 2: position, 3/4: rank (from / to)
        when (roomType) {
            1 -> showActivityTitleDefault(R.string.server)
            2 -> showActivityTitleDefault(R.string.position_s)
            3, 4 -> showActivityTitleDefault(R.string.rank)
            else -> showActivityTitleDefault(R.string.select)
        }
        binding.toolbar.setNavigationIcon(R.mipmap.ic_nav_close)
        // If either injected value is missing, the screen keeps only its title and the recycler
        // gets no adapter.
        if (!::teamGameAttr.isInitialized || !::roomDTO.isInitialized)
            return
        when (roomType) {
            1 -> {
                adapter.selectedId = roomDTO.regionId?.toInt() ?: 0
                adapter.setList(teamGameAttr.serverList)
            }
            2 -> {
                binding.selectConfirm.visibility = View.VISIBLE
                multiSelect = true
                // In select mode, taps toggle items instead of closing the screen.
                adapter.selectMode = multiSelect
                adapter.setList(teamGameAttr.roleList)
                // Roles are preselected when their id appears as a whole number in the roleId text.
                val roleIdStr = roomDTO.roleId
                if (roleIdStr != null) {
                    // For example, a roleId of "3,12" splits on runs of non-digits into
                    // {"3","12"}, so a role with id 12 is marked and a role with id 1 is not.
                    val savedRoleIds = roleIdStr.split(Regex("\\D+")).toSet()
                    teamGameAttr.roleList?.forEach {
                        if (savedRoleIds.contains(it.id.toString())) {
                            it.select = true
                        }
                    }
                    // The select flags were changed on items already handed to setList, so the
                    // list must be redrawn.
                    adapter.notifyDataSetChanged()
                }
                // Enables confirm at once if any role was preselected.
                updateConfirmButton()
            }
            3 -> {
                // Types 3 and 4 share levelList but preselect from fromLevelId and toLevelId
                // respectively.
                adapter.selectedId = roomDTO.fromLevelId ?: 0
                adapter.setList(teamGameAttr.levelList)
            }
            4 -> {
                adapter.selectedId = roomDTO.toLevelId ?: 0
                adapter.setList(teamGameAttr.levelList)
            }
        }
        binding.recyclerView.adapter = adapter
        adapter.run {
            setOnItemClickListener { _, _, position ->
                val dto = data[position]
                if (selectMode) {
                    dto.select = !dto.select
                    notifyDataSetChanged()
                    updateConfirmButton()
                } else {
                    // Tapping the already-chosen item posts nothing and keeps the screen open.
                    if (dto.id == selectedId)
                        return@setOnItemClickListener
                    EventBus.getDefault().post(OnMeetGameInfoSelect(roomType, dto))
                    // Closes with the same transition as the finish override.
                    super.finish()
                    overrideSlideOutTransition(this@EllaVioSelectActivity)
                }
            }
        }
        arrayOf(binding.selectConfirm).forEach {
            it ?: return@forEach
            // Click errors go to ClickErrorLogger rather than crashing the stream.
            it.clicks()
                    .subscribe({
                        val selectedList = arrayListOf<MeetProductDict>()
                        adapter.data.forEach { dto ->
                            if (dto.select)
                                selectedList.add(dto)
                        }
                        // The single item is null here; the receiver gets the selection as a list.
                        EventBus.getDefault().post(OnMeetGameInfoSelect(roomType, null, selectedList))
                        finish()
                    }, ClickErrorLogger)
        }
    }

    private fun updateConfirmButton() {
        // True when at least one item is marked; it controls both the confirm button's colour and
        // whether it is enabled.
        val hasSelected = adapter.data.filter { it.select }.isNotEmpty()
        binding.selectConfirm.setTextColor(getColor(if (hasSelected) R.color.color_AF93EF else R.color.colorDivider))
        binding.selectConfirm.isEnabled = hasSelected
    }

}
