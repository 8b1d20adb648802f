/*
 * The fragment's adapter, skills, merchantLevel and header are shared with callback objects that
 * hold the presenter. Loading is chained: the merchant level loads first, and its consumer then
 * loads the skills. initData wires the list and pull-to-refresh, then loads the profile only when
 * a userId argument exists, then shows loading and loads games. Turning a skill on or off sends
 * the opposite of its current status. The success consumer and the error consumer share one
 * hide-loading action.
 */
package com.dramerex.android.feature.games

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.fragmentViewBinding
import app.games.callback.ErrorLogConsumer
import app.games.callback.ErrorRefreshConsumer
import app.games.callback.GamesDismissAction
import app.games.callback.GamesView
import app.games.callback.LoadSkillsAction
import app.games.callback.MerchantLevelConsumer
import app.games.callback.MerchantLevelErrorConsumer
import app.games.callback.SkillStatusHideLoadingAction
import app.games.callback.SkillProfileConsumer
import app.games.callback.SkillStatusConsumer
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentGamesBinding
import com.dramerex.android.databinding.HeaderGamesBinding
import com.dramerex.android.entity.dto.SimpleUserDTO
import com.dramerex.android.entity.dto.SkillUpdateStatusDTO
import com.dramerex.android.entity.response.MerchantLevel
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.entity.response.User
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The user's own games (skills): the merchant level decides how many can be applied, the list
 * shows each skill with its online switch, and a header shows the average score and orders served.
 */
class GamesFragment : AbsDaggerFragment(), GamesView {

    @Inject
    lateinit var presenter: GamesPresenter

    val binding by fragmentViewBinding(FragmentGamesBinding::bind)

    /**
     * Filled by the callback objects, not in this class.
     */
    val adapter = SkillAdapter()

    val skills = ArrayList<Skill>()

    var merchantLevel: MerchantLevel? = null

    /**
     * Inflated on first use only.
     */
    val header by lazy { Header(HeaderGamesBinding.inflate(layoutInflater)) }

    class Header(val binding: HeaderGamesBinding)

    override fun getLayoutId(): Int = R.layout.fragment_games

    override fun initData(bundle: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // A refresh reruns the whole chain, merchant level first, but does not show the loading
        // indicator.
        binding.refreshLayout.setOnRefreshListener { loadGames() }
        // Only taps on the status switch are handled. Other child views are ignored.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.itemStatusSwitch) switchStatus(position)
        }
        loadProfile()
        presenter.view.showLoading()
        loadGames()
    }

    /** Marks the skill at index as the chosen one. */
    fun select(index: Int) {
        // With four skills, index 2 sets only the third one. An index outside the list, such as
        // -1, clears every skill.
        skills.forEachIndexed { i, skill -> skill.select = i == index }
    }

    /** The merchant level comes first; its consumer then loads the skills. */
    private fun loadGames() {
        // Added to the presenter so the presenter can dispose of the request.
        presenter.addDisposable(
            presenter.service.getProductCountLimit()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    MerchantLevelConsumer(null, LoadSkillsAction(presenter), null, presenter),
                    MerchantLevelErrorConsumer(GamesDismissAction(presenter), presenter)
                )
        )
    }

    private fun loadProfile() {
        // Returns without a request when the key is absent, which happens when instance was given
        // a null user.
        val userId = arguments?.takeIf { it.containsKey("userId") }?.getInt("userId") ?: return
        presenter.addDisposable(
            presenter.service.getSkillProfile(SimpleUserDTO(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SkillProfileConsumer<Any>(null, null, null, presenter), ErrorLogConsumer<Any>(null))
        )
    }

    /** The switch has already flipped; a failure redraws the row back from its data. */
    private fun switchStatus(position: Int) {
        val skill = adapter.data[position]
        // An online skill is sent 0 and any other is sent 1.
        val newStatus = if (skill.isOnline()) 0 else 1
        presenter.view.showLoading()
        // A single instance is passed to both consumers, so loading is hidden whether the update
        // succeeds or fails.
        val hideLoading = SkillStatusHideLoadingAction(presenter)
        presenter.addDisposable(
            presenter.service.updateSkillStatus(SkillUpdateStatusDTO(skill.id, newStatus))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    SkillStatusConsumer<Any>(null, hideLoading, null, presenter, skill.id, newStatus),
                    ErrorRefreshConsumer<Any>(hideLoading, presenter, position)
                )
        )
    }

    companion object {
        fun instance(user: User?): GamesFragment = GamesFragment().apply {
            // The userId key is written only when a user is given.
            arguments = Bundle().apply { user?.let { putInt("userId", it.userId) } }
        }
    }
}
