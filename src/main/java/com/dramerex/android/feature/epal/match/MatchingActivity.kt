/*
 * Holds the e-pal matching conditions for one game and hands the form's events to helper objects:
 * clicks on the listed views go to MatchingClickConsumer, language tag taps go to
 * MatchingTagClickListener, and remark edits go to MatchContentWatcher. The presenter owns the
 * match request. Conditions load in onCreate and load again when an OnGameChooseEvent picks
 * another game. Removing a language tag edits both languageAdapter and the presenter's request
 * languages, so the two lists stay in step. The price-unit picker reads gameDicts only on its
 * first use.
 */
package com.dramerex.android.feature.epal.match

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.dramerex.match.ui.MatchContentWatcher
import app.dramerex.match.ui.MatchPriceUnitListener
import app.dramerex.match.ui.MatchingClickConsumer
import app.dramerex.match.ui.MatchingTagClickListener
import app.dramerex.match.ui.MatchingView
import app.ext.activityViewBinding
import app.ext.showActivityTitle
import app.ui.filter.WheelPickerDialog
import app.util2.ClickErrorLogger
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityEpalMatchingBinding
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.response.GameDict
import com.dramerex.android.entity.response.Language
import com.dramerex.android.event.OnGameChooseEvent
import com.dramerex.android.feature.epal.business.BusinessAssistantAdapter
import com.jakewharton.rxbinding3.view.clicks
import com.zhy.view.flowlayout.FlowLayout
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

/**
 * The e-pal matching conditions for one game: price range and unit, languages, e-pal type, age,
 * gender and a remark; saving them starts matching.
 */
class MatchingActivity : AbsDaggerCompatActivity(), MatchingView {

    companion object {
        @JvmStatic
        fun start(game: Game?) {
            // The application context is not an activity, so the intent needs
            // FLAG_ACTIVITY_NEW_TASK. The game travels as the "game" extra and may be null.
            val context = EpalApplication.instance
            context.startActivity(Intent(context, MatchingActivity::class.java).putExtra("game", game)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        @JvmStatic
        fun nav(game: Game?) = start(game)

        /**
         * A tapped language tag is dropped from the conditions; the last one stays.
         */
        @JvmStatic
        fun onMatchTagClick(activity: MatchingActivity, binding: ActivityEpalMatchingBinding, view: View, position: Int, parent: FlowLayout) {
            val adapter = activity.languageAdapter
            // The size check means the last remaining tag can never be removed. A position outside
            // the tags does nothing.
            if (adapter.tags.size > 1 && position in adapter.tags.indices) {
                val removed = adapter.tags.removeAt(position)
                // Entries are matched by id, so every request language whose languageId equals the
                // removed tag's id is dropped, duplicates included.
                activity.presenter.matchRequest.languages.removeAll { it.languageId == removed.id }
                // The redraw comes after both lists have changed.
                adapter.notifyDataChanged()
            }
        }
    }

    @Inject lateinit var presenter: MatchingPresenter

    var game: Game? = null

    val binding by activityViewBinding(ActivityEpalMatchingBinding::inflate)

    var selectedGame: Game? = null

    /**
     * Must be filled before priceUnitPicker is first read, because the lazy block copies names and
     * codes only once.
     */
    val gameDicts = ArrayList<GameDict>()

    val languageAdapter by lazy { BusinessAssistantAdapter.MatchTagAdapter(this, ArrayList<Language>()) }

    /** Built on first use, after the game's price units have loaded. */
    val priceUnitPicker = lazy {
        // A null desc falls back to name, and a null code becomes an empty string, so names and
        // codes keep the same length and line up by index.
        val names = ArrayList(gameDicts.map { it.desc ?: it.name })
        val codes = ArrayList(gameDicts.map { it.code ?: "" })
        WheelPickerDialog().apply {
            showWheelPicker(this@MatchingActivity, names, MatchPriceUnitListener(this@MatchingActivity, names, codes), null)
            setTitle(getString(R.string.select))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before selectedGame is set from it.
        game = intent.getParcelableExtra("game")
        showActivityTitle(R.string.epal_matching, true)

        selectedGame = game
        binding.game.text = selectedGame?.name
        binding.languageFlowLayout.adapter = languageAdapter
        binding.languageFlowLayout.setOnTagClickListener(MatchingTagClickListener(this, binding))
        binding.contentEdit.addTextChangedListener(MatchContentWatcher(this, binding))

        // Each view gets its own consumer built with that view, so one consumer class can tell
        // which view was clicked. Stream errors go to ClickErrorLogger.
        listOf(
            binding.game, binding.priceUnit, binding.estar, binding.coach, binding.condAge1, binding.condAge2,
            binding.condAge3, binding.male, binding.female, binding.save
        ).forEach { view ->
            view.clicks().subscribe(MatchingClickConsumer<Unit>(view, binding, this), ClickErrorLogger)
        }

        // With no game, conditions are requested for id 0.
        presenter.loadMatchCondition(selectedGame?.id ?: 0)
    }

    /**
     * The remark counter and the game name, from the loaded conditions.
     */
    fun updateSummary() {
        binding.game.text = selectedGame?.name
        // A remark of 12 characters shows "12/100". Null text counts as 0.
        binding.contentCount.text = "%d/100".format(binding.contentEdit.text?.length ?: 0)
    }

    /**
     * Both prices must be numbers.
     */
    fun isSaveContentValid(): Boolean {
        // Empty or non-numeric text fails, such as "" or "abc", while "5" or "5.5" passes. Whether
        // low is below high is not checked here.
        if (binding.priceLow.text.toString().toFloatOrNull() == null || binding.priceHigh.text.toString().toFloatOrNull() == null) {
            showToast(R.string.match_price_required)
            return false
        }
        return true
    }

    @Subscribe
    fun onGameChooseEvent(event: OnGameChooseEvent) {
        // The chosen game replaces selectedGame, and its conditions are loaded again.
        selectedGame = event.game
        binding.game.text = event.game.name
        presenter.loadMatchCondition(event.game.id)
    }
}
