/*
 * Shows a list of Skill objects passed in through the intent and reports the user's pick back over
 * EventBus. start packs the list under the "skills" extra, and onCreate reads it back with the
 * same key and hands it to SelectSkillAdapter. onItemClick then posts an OnSelectSkillEvent for
 * the tapped row and closes the screen. Any receiver must be registered with the default EventBus
 * to see the choice, because the activity returns no result of its own.
 */
package com.dramerex.android.feature.select

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ext.activityViewBinding
import app.ext.showTitleWithBackDefault
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivitySelectLiveGameBinding
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.event.OnSelectSkillEvent
import org.greenrobot.eventbus.EventBus

class SelectSkillActivity : AbsCompatActivity() {
    private val skillAdapter by lazy { SelectSkillAdapter() }
    private val binding by activityViewBinding(ActivitySelectLiveGameBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleWithBackDefault(getString(R.string.choose_a_game))

        binding.recyclerView.adapter = skillAdapter


        // The key must match the one used in start; without the extra this value is null.
        val skills = intent.getParcelableArrayListExtra<Skill>("skills")
        skillAdapter.setNewData(skills)

        skillAdapter.setOnItemClickListener(this::onItemClick)
    }

    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The row is read from the adapter's own data, so position indexes the list as it is
        // displayed.
        val skill = skillAdapter.data[position]
        EventBus.getDefault().post(OnSelectSkillEvent(skill))
        finish()
    }

    companion object {
        fun start(context: Context, skillServices: ArrayList<Skill>) {
            context.startActivity(
                Intent(context, SelectSkillActivity::class.java).apply {
                    putParcelableArrayListExtra("skills", skillServices)
                }
            )
        }
    }
}
