/*
 * Lets the user choose which games take part in matching, starting from a list that ARouter
 * injects. An "All Games" row is inserted at index 0, and its check state mirrors whether every
 * real game is open. The adapter displays this same list, so toggles change the model directly and
 * notifyDataSetChanged redraws it. Confirming removes row 0 and returns the edited list in the
 * result intent.
 */
package com.dramerex.android.feature.setting.match

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.activityViewBinding
import app.ext.showActivityTitle
import app.ext.throttleFirstClick
import app.helper.setStatusBarColor
import app.rx.view.ViewClickObservable
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityMatchGamesBinding
import com.dramerex.android.entity.response.EpalMatchSetting
import com.dramerex.android.widget.DividerItemDecoration

@Route(path = "/router/epalMatchSettingGame")
class MatchGamesActivity : AbsCompatActivity() {
    @Autowired
    lateinit var games: ArrayList<EpalMatchSetting.Pms>

    private val binding by activityViewBinding(ActivityMatchGamesBinding::inflate)
    private val adapter by lazy { MatchGamesAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(this, getColor(R.color.colorPrimary))
        // Injection must come before the copy below, because games is unset until ARouter fills
        // it.
        ARouter.getInstance().inject(this)
        // Works on a new ArrayList so that inserting row 0 does not change the list object the
        // injector assigned.
        games = ArrayList(games)
        setSupportActionBar(binding.toolbar)
        showActivityTitle(this, R.string.matching_games, true)

        ViewClickObservable(binding.btnConfirm).throttleFirstClick()
            .subscribe(::onConfirmClick)

        val allEnable = games.all {
            it.isOpenMatch
        }
        // The row starts checked only when every passed game is open. For an empty list, all()
        // returns true, so it starts checked.
        val allGames = EpalMatchSetting.Pms(0, allEnable, "", "All Games", 0)

        games.add(0, allGames)

        adapter.setOnItemClickListener { _, _, position ->
            toggleGame(position)
        }

        adapter.setList(games)

        binding.recyclerview.adapter = adapter
        binding.recyclerview.layoutManager = LinearLayoutManager(this)
        binding.recyclerview.addItemDecoration(
            DividerItemDecoration(this, R.drawable.divider, resources.getDimensionPixelOffset(R.dimen.default_padding))
        )
    }

    private fun onConfirmClick(unit: Unit) {
        // Drops the synthetic row so only real games are returned. putExtra replaces the "games"
        // extra on the launching intent, which is then reused as the result.
        games.removeAt(0)
        intent.putExtra("games", games)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // index 0 is the "All Games" entry that switches every game at once
    private fun toggleGame(position: Int) {
        val data = games[position]

        if (position == 0) {
            val openMatch = !data.isOpenMatch

            for (pms: EpalMatchSetting.Pms in games) {
                pms.isOpenMatch = openMatch
            }
            adapter.notifyDataSetChanged()
        } else {
            data.isOpenMatch = !data.isOpenMatch
            // For example, with three games of which two are open, opening the third makes this
            // true and row 0 becomes checked.
            val allEnable = games.filterIndexed { index, pms -> index > 0 }.all {
                it.isOpenMatch
            }
            games[0].isOpenMatch = allEnable
            adapter.notifyDataSetChanged()
        }
    }
}
