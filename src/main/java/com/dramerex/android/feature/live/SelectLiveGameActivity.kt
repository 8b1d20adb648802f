/*
 * Lets the user pick one game from a list passed in the launching intent. When a row is tapped,
 * its index is posted on the default EventBus as OnLiveGameFilterChange and the screen closes.
 * Only the position travels, so receivers must read it against the same list order they sent.
 */
package com.dramerex.android.feature.live

import android.os.Bundle
import android.view.View
import app.ext.activityViewBinding
import app.ext.showTitleWithBackDefault
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivitySelectLiveGameBinding
import com.dramerex.android.entity.response.LiveGameFilter
import com.dramerex.android.event.OnLiveGameFilterChange
import org.greenrobot.eventbus.EventBus

class SelectLiveGameActivity : AbsCompatActivity() {

    private val binding by activityViewBinding(ActivitySelectLiveGameBinding::inflate)
    private val adapter = SelectLiveGameAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleWithBackDefault(getString(R.string.select_game))
        binding.recyclerView.adapter = adapter
        // The list is read under the LiveGameList key. If that extra is absent this is null, and
        // it is passed to setList unchanged.
        val gameList = intent.getParcelableArrayListExtra<LiveGameFilter>("LiveGameList")
        adapter.setList(gameList)
        adapter.setOnItemClickListener { adapter, view, position ->
            onGameItemClick(adapter, view, position)
        }
    }

    private fun onGameItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The event is posted before finish, so subscribers get the index while this screen is
        // still closing.
        EventBus.getDefault().post(OnLiveGameFilterChange(position))
        finish()
    }
}
