/*
 * Shows one of three game lists held in a ViewModel shared with EpalGamesActivity, with the list
 * chosen by gameType. Each emission from the chosen LiveData is turned into UIGame rows and
 * replaces the adapter's contents. Row taps and favorite-icon taps go back to the host activity,
 * which must be EpalGamesActivity for those casts to succeed. Loading the full list also writes it
 * to GameCache.
 */
package com.dramerex.android.feature.epal.games

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.CommonUtils
import app.helper.GameCache
import app.helper.GameUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsFragment
import com.dramerex.android.databinding.FragmentChooseGameBinding
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.vo.UIGame
import app.ext.fragmentViewBinding

class EpalGamesFragment : AbsFragment() {
    /**
     * Scoped to the activity rather than the fragment, so every fragment on this screen and the
     * activity read and mutate the same lists.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(requireActivity())[EpalGamesViewModel::class.java]
    }

    /**
     * 0 observes all games, 1 observes recent games and 2 observes custom games; any other value
     * observes nothing, so the list stays empty.
     */
    private var gameType = 0

    private val adapter by lazy { EpalGamesAdapter() }

    private val binding by fragmentViewBinding(FragmentChooseGameBinding::bind)

    override fun getLayoutId() = R.layout.fragment_choose_game

    override fun initData(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            gameType = it.getInt("type")
        }

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@EpalGamesFragment.adapter
        }

        // This cast throws ClassCastException if the fragment is hosted by any other activity.
        val ac = activity as EpalGamesActivity

        adapter.favoriteMode = !ac.choose
        // Content is hidden only on the all-games list.
        adapter.hideContent = gameType == 0
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            onItemClick(baseQuickAdapter, view, i)
        }
        adapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            onItemChildClick(baseQuickAdapter, view, i)
        }

        when (gameType) {
            // Observing with the fragment as lifecycle owner stops updates once the fragment is
            // destroyed.
            0 -> viewModel.allGamesLiveData.observe(this) {
                onAllGamesLoaded(it)
            }
            1 -> viewModel.recentGamesLiveData.observe(this) {
                onHotGamesLoaded(it)
            }
            2 -> viewModel.customGamesLiveData.observe(this) {
                onFavoriteGamesLoaded(it)
            }
        }
    }

    private fun onAllGamesLoaded(list: List<Game>) {
        adapter.data.clear()
        adapter.setNewData(convertToUiGames(list))

        GameCache.saveFavoriteGames(requireContext(), list)
    }

    private fun onHotGamesLoaded(list: List<Game>) {
        adapter.data.clear()
        adapter.setNewData(convertToUiGames(list))
    }

    private fun onFavoriteGamesLoaded(list: List<Game>) {
        adapter.data.clear()
        adapter.setNewData(convertToUiGames(list))
    }

    private fun onItemClick(
        baseQuickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ) {
        // Position i indexes adapter.data, which every emission replaces, so it refers to the row
        // currently on screen.
        val game: Game = adapter.data[i].game
        (activity as EpalGamesActivity).onGameSelected(game)
    }

    private fun onItemChildClick(
        baseQuickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ) {
        val game: Game = adapter.data[i].game
        // Only the favorite icon reacts; the game's current userFavorite flag decides between
        // removing and adding.
        if (view.id == R.id.ivFavorite) {
            val activity: EpalGamesActivity = activity as EpalGamesActivity
            if (game.userFavorite) {
                activity.removeFavorite(game)
            } else {
                activity.addFavorite(game)
            }
        }
    }

    private fun convertToUiGames(list: List<Game>): MutableList<UIGame> {
        val uiGames = ArrayList<UIGame>()
        // Recent games are ordered by sortName, and each row that starts a new category is
        // flagged; for example, categories A, A, B give showCategory true, false, true.
        if (gameType == 1) {
            // sort by name and flag the first game of each category
            list.forEach { game ->
                uiGames.add(GameUtils.toUIGame(game))
            }
            if (uiGames.size > 1) {
                uiGames.sortWith(SortNameComparator())
            }
            var lastCategory: String? = null
            uiGames.forEach { uiGame ->
                val category = uiGame.category
                // The null check also flags the first row; if a category is itself null, the next
                // row is flagged again.
                if (lastCategory == null || lastCategory != category) {
                    uiGame.showCategory = true
                }
                lastCategory = category
            }
        } else {
            list.forEach { game ->
                uiGames.add(GameUtils.toUIGame(game))
            }
        }
        return uiGames
    }

    companion object {
        /**
         * The type is stored in the fragment's arguments under the key "type".
         */
        fun newInstance(type: Int): EpalGamesFragment {
            val bundle = CommonUtils.createIntBundle("type", type)
            val fragment = EpalGamesFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
