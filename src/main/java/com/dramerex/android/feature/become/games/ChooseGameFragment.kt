/*
 * Shows a list of games to pick from, in one of several modes chosen by router arguments, and
 * reports picks through EventBus. initData injects the arguments into the flag fields, configures
 * ChooseGameAdapter from them and fills it with UI wrappers of the games. When type is 1 the games
 * are sorted and grouped by category, and in some modes a custom game is moved to the top. Clicks
 * branch on meetChoose, likeChoose and team in that order, falling back to the default mode. The
 * fragment subscribes in initData and unsubscribes in onDestroyView, so between those calls
 * onChooseGameChanged receives OnSelectGameEvent, including the ones its own clicks post.
 */
package com.dramerex.android.feature.become.games

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dramerex.android.R
import com.dramerex.android.app.AbsFragment
import com.dramerex.android.databinding.FragmentChooseGameBinding
import com.dramerex.android.entity.response.Game
import com.dramerex.android.event.LikeChooseNumEvent
import com.dramerex.android.event.OnSelectGameEvent
import com.dramerex.android.event.OnTeamServiceSelectEvent
import com.dramerex.android.feature.meet.setting.game.GameInfoActivity
import app.become.games.GameSortNameComparator
import app.ext.fragmentViewBinding
import app.ext.registerSubscriber
import app.ext.unregisterSubscriber
import app.helper.GameUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

// 选择游戏分类
@Route(path = "/router/chooseGameFragment")
class ChooseGameFragment : AbsFragment(), OnItemClickListener {

    val binding: FragmentChooseGameBinding by fragmentViewBinding(FragmentChooseGameBinding::bind)

    val adapter: ChooseGameAdapter by lazy(::ChooseGameAdapter)

    /**
     * Filled from the games argument by inject; it must be set before initData maps it, or reading
     * the lateinit field throws.
     */
    @Autowired
    lateinit var games: ArrayList<Game>

    @Autowired(name = "isBecomeEapl")
    @JvmField
    var becomeEapl: Boolean = true

    @Autowired(name = "isTeam")
    @JvmField
    var team: Boolean = false

    @Autowired
    @JvmField
    var checkApplyed: Boolean = true

    /**
     * 筛选游戏页面使用标记
     */
    @Autowired(name = "isMeetChoose")
    @JvmField
    var meetChoose: Boolean = false

    @Autowired(name = "isLikeChoose")
    @JvmField
    var likeChoose: Boolean = false


    @Autowired
    @JvmField
    var type: Int = 0

    companion object {
        fun newInstance(
            games: ArrayList<Game>,
            becomeEapl: Boolean,
            checkApplyed: Boolean,
            type: Int,
            meetChoose: Boolean = false,
            likeChoose: Boolean = false,
            team: Boolean = false
        ): ChooseGameFragment {
            // Each key must match the one inject reads; flags left at their defaults here become
            // the fragment's field values.
            return ARouter.getInstance()
                .build("/router/chooseGameFragment")
                .withParcelableArrayList("games", games)
                .withBoolean("isBecomeEapl", becomeEapl)
                .withBoolean("checkApplyed", checkApplyed)
                .withBoolean("isMeetChoose", meetChoose)
                .withBoolean("isTeam", team)
                .withBoolean("isLikeChoose", likeChoose)
                .withInt("type", type)
                .navigation() as ChooseGameFragment
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only the first true flag among meetChoose, likeChoose and team decides the branch, so
        // combining flags runs just one branch.
        if (meetChoose) {
            //筛选游戏
            val uiGame = this.adapter.data[position]

            //已经申请的游戏不允许点击
            if (!uiGame.isAdded) GameInfoActivity.start(true, uiGame.game.id, null)
        } else if (likeChoose) {
            //点亮页面
            val uiGame = this.adapter.data[position]

            // Toggles the wrapper's isChecked, not game.checked, so onChooseGameChanged leaves
            // this state alone.
            uiGame.isChecked = !uiGame.isChecked

            adapter.notifyItemChanged(position)

            EventBus.getDefault().post(LikeChooseNumEvent(uiGame.game.id, uiGame.isChecked))
        } else if (team) {
            EventBus.getDefault().post(OnTeamServiceSelectEvent(this.adapter.data[position].game))
        } else {
            //成为专业陪玩页面
            val g = this.adapter.data[position].game

            // The checked toggle only happens in become mode for games whose applied is -1 or 2;
            // the event below is posted either way.
            if (becomeEapl && (g.applied == -1 || g.applied == 2)) {
                g.checked = !g.checked
                adapter.notifyItemChanged(position)
            }
            EventBus.getDefault().post(OnSelectGameEvent(g))
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_choose_game

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().registerSubscriber(this)
        // Must come before every read of the flags and games below; arguments missing from the
        // bundle keep the field defaults.
        ARouter.getInstance().inject(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter
        adapter.showContent = becomeEapl
        adapter.showStatus = checkApplyed
        adapter.showAddedTag = meetChoose
        adapter.useApprovalContent = likeChoose
        // Type 0 hides descriptions, and only type 1 gets the category sorting below.
        adapter.hideDescription = type == 0
        adapter.data.clear()
        adapter.setNewData(games.map {
            GameUtils.toUIGame(it).apply {
                isAdded = it.isAdd
            }
        }.toMutableList().also {
            // Example: sorted categories A, A, B give showCategory true, false, true, so each
            // header appears once.
            if (type == 1) {
                it.sortWith(GameSortNameComparator())
                // 同一分类只在第一项显示分类标题
                var preCategory: String? = null
                it.forEach { g ->
                    if (preCategory == null || preCategory!! != g.category) {
                        g.showCategory = true
                    }
                    preCategory = g.category
                }
            }

            // 自定义游戏移到列表首位
            if (type != 0 && !meetChoose && !likeChoose && !team) {
                // findLast picks only the last custom game; any other custom games stay in place.
                val find = it.withIndex().findLast { (_, v) -> v.game.isCustom() }
                if (find != null) {
                    val i = it.removeAt(find.index)
                    // If the moved game carried its category header, the game that slides into its
                    // old index takes the header, whatever its category; removing index 1 of three
                    // hands it to the former index 2, and nothing is marked when the moved game
                    // was last.
                    if (i.showCategory) {
                        i.showCategory = false
                        if (find.index < it.size) it[find.index].showCategory = true
                    }
                    it.add(0, i)
                }
            }
        })
        adapter.notifyDataSetChanged()
        adapter.setOnItemClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registerSubscriber call in initData.
        EventBus.getDefault().unregisterSubscriber(this)
    }

    @Subscribe
    fun onChooseGameChanged(event: OnSelectGameEvent) {
        // The matching entries copy the event's checked value and every other entry is unchecked,
        // so at most one game id stays checked.
        val game = event.game
        (0 until adapter.data.size).forEach {
            if (adapter.data[it].game.id == game.id) {
                adapter.data[it].game.checked = game.checked
            } else {
                adapter.data[it].game.checked = false
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Marks only the first entry with gameId through the wrapper's isChecked and scrolls to it; an
     * empty list or an unknown id changes nothing.
     */
    fun updateGameChecked(gameId: Int, checked: Boolean) {
        (0..adapter.data.size - 1).forEach {
            if (adapter.data[it].game.id == gameId) {
                adapter.data[it].isChecked = checked
                binding.recyclerView.scrollToPosition(it)
                adapter.notifyItemChanged(it)
                return
            }
        }
    }
}
