/*
 * Lets the user pick one SkillService from a list passed by start. Each service is wrapped in a
 * UiSkillService that records whether it is pre-selected and whether it can be chosen. The chosen
 * service goes back over EventBus as an OnSelectSkillServiceEvent and the screen closes. Rows
 * whose discount is already set stay in the list but ignore taps. The "type" extra is handed to
 * the adapter as its mode.
 */
package com.dramerex.android.feature.select

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ext.activityViewBinding
import app.ext.showTitleWithBackDefault
import app.ui.skill.UiSkillService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivitySelectLiveGameBinding
import com.dramerex.android.entity.response.SkillService
import com.dramerex.android.event.OnSelectSkillServiceEvent
import org.greenrobot.eventbus.EventBus

class SelectSkillServiceActivity : AbsCompatActivity() {
    private val serviceAdapter by lazy { SelectSkillServiceAdapter() }
    private val binding by activityViewBinding(ActivitySelectLiveGameBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleWithBackDefault(getString(R.string.select_service))
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white)

        binding.recyclerView.adapter = serviceAdapter

        val skillServices = intent.getParcelableArrayListExtra<SkillService>("skillServices")
        // Defaults to 0 when the extra is absent, so with no checkedId a service whose id is 0
        // would be marked selected.
        val checkedId = intent.getIntExtra("checkedId", 0)
        val checkable = intent.getBooleanArrayExtra("checkable")
        val display = intent.getIntExtra("type", 0)

        // If the list extra is missing, the whole block is skipped: no data or mode is set and no
        // click listener is registered.
        skillServices?.run {
            val list = mapTo(ArrayList()) {
                UiSkillService(it).apply {
                    if (it.id == checkedId) selected = true
                    // Services that already have a discount set cannot be picked
                    enabled = !it.setDiscount
                }
            }

            // The mode is set before the data, so the first bind of the new rows already sees it.
            serviceAdapter.mode = display
            serviceAdapter.setNewData(list)
            serviceAdapter.setOnItemClickListener(this@SelectSkillServiceActivity::onItemClick)
        }
    }

    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val skillService = serviceAdapter.data[position]
        // A tap on a disabled row does nothing, and the screen stays open.
        if (skillService.enabled) {
            EventBus.getDefault().post(OnSelectSkillServiceEvent(skillService.skillService))
            finish()
        }
    }

    companion object {
        fun start(
            context: Context,
            type: Int,
            skillServices: List<SkillService>,
            checkedId: Int
        ) {
            context.startActivity(
                Intent(context, SelectSkillServiceActivity::class.java).apply {
                    // The cast requires the caller's List to be an actual ArrayList; any other
                    // List implementation throws ClassCastException here.
                    putParcelableArrayListExtra("skillServices", skillServices as ArrayList<SkillService>)
                    putExtra("checkedId", checkedId)
                    putExtra("type", type)
                }
            )
        }
    }
}
