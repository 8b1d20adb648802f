/*
 * Builds the page that lists coach games and legends users in two horizontal lists and shows the
 * application hints. onCreate does all the work: it sets up the toolbar and app bar, configures
 * both RecyclerViews with their adapters, wires the click streams, and then starts two Rx loads.
 * The results of those loads go to consumer objects that hold the injected presenter. The
 * presenter is used from the first lines of onCreate, so it must already be injected when
 * super.onCreate returns.
 */
package com.dramerex.android.feature.legends

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.user.AppUtils
import app.legends.become.BecomeLegendsAppBarListener
import app.legends.become.BecomeLegendsClickConsumer
import app.legends.become.BecomeLegendsView
import app.legends.become.GamesErrorConsumer
import app.legends.become.GamesHideLoadingAction
import app.legends.become.GamesResponseConsumer
import app.legends.become.SkillsErrorConsumer
import app.legends.become.SkillsHideLoadingAction
import app.legends.become.SkillsResponseConsumer
import app.helper.setTransparentStatusBar
import app.util2.ClickErrorLogger
import app.util2.dpToPx
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityBecomeLegendsBinding
import com.dramerex.android.widget.HorizontalItemDecoration
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.ext.activityViewBinding
import app.ext.showTitleWithBackDefault

@Route(path = "/router/becomeLegends")
class BecomeLegendsActivity : AbsDaggerCompatActivity(),
    BecomeLegendsView {

    /**
     * Passed to highlightBold as the part of the third hint that gets the highlight color and bold
     * style.
     */
    val contactEmail = "marketing@company.example"

    @Inject
    lateinit var presenter: BecomeLegendsPresenter

    /**
     * Lazy, so one instance is built on first use; the click handler below reads the same
     * instance's data that the list displays.
     */
    val legendsAdapter by lazy { BecomeLegendsAdapter() }
    val gameAdapter by lazy { BecomeLegendsGameAdapter() }

    val binding by activityViewBinding(ActivityBecomeLegendsBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        // The presenter is registered as a lifecycle observer before any load starts, so it
        // receives this activity's lifecycle events for the whole screen.
        lifecycle.addObserver(presenter)
        setSupportActionBar(binding.toolbar)
        showTitleWithBackDefault("")
        // The listener is given the activity so it can react to how far the app bar has collapsed.
        binding.appBarLayout.addOnOffsetChangedListener(BecomeLegendsAppBarListener(this))

        /* 设置游戏列表 */
        binding.run {
            // The dp values are converted and truncated to whole pixels by toInt before they reach
            // the decoration.
            recyclerView.addItemDecoration(
                HorizontalItemDecoration(dpToPx(8).toInt(), dpToPx(24).toInt(), dpToPx(24).toInt())
            )
            recyclerView.layoutManager = LinearLayoutManager(this@BecomeLegendsActivity, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = gameAdapter
            // Nested scrolling is turned off so the horizontal list does not take part in the
            // parent's nested scrolling with the app bar.
            recyclerView.isNestedScrollingEnabled = false

            /* 设置第三个点的说明 */
            tvApplyContent.text = AppUtils.highlightBold(
                getColor(R.color.color_AF93EF),
                getString(R.string.become_legends_hint_3_content),
                contactEmail,
                true
            )

            recyclerViewLegends.addItemDecoration(
                HorizontalItemDecoration(dpToPx(16).toInt(), dpToPx(24).toInt(), dpToPx(24).toInt())
            )
            // Looks up the tapped item by adapter position and opens the profile route with the
            // user's id, the productId as skillId, currItem 1 and an empty shareCode.
            legendsAdapter.setOnItemClickListener { _, _, position ->
                val user = legendsAdapter.data[position]
                ARouter.getInstance().build("/router/userProfile")
                    .withInt("userId", user.userId)
                    .withInt("currItem", 1)
                    .withInt("skillId", user.productId)
                    .withString("shareCode", "")
                    .navigation()
            }
            recyclerViewLegends.layoutManager = LinearLayoutManager(this@BecomeLegendsActivity, LinearLayoutManager.HORIZONTAL, false)
            recyclerViewLegends.adapter = legendsAdapter
            recyclerViewLegends.isNestedScrollingEnabled = false

            /* 是否显示立即参选按钮 */
            if (AppUtils.currentUser.legends) {
                layoutBtn.visibility = View.GONE
            } else {
                layoutBtn.visibility = View.VISIBLE
            }

            /* View点击 */
            for (view in arrayOf<View?>(tvHighRank, btnApply)) {
                view?.clicks()?.subscribe(
                    BecomeLegendsClickConsumer<Unit>(view, this, this@BecomeLegendsActivity),
                    ClickErrorLogger
                )
            }

            /* 加载比赛列表 */
            val gamesPresenter = presenter
            // Loading is shown before subscribing; the same hide action is passed to both the
            // success and the error consumer, so either outcome receives it.
            gamesPresenter.view.showLoading()
            val games = gamesPresenter.repository.listCoachGames()
            val gamesHideLoading = GamesHideLoadingAction(gamesPresenter)
            // The request runs on the io scheduler and its results arrive on the main thread; the
            // Disposable is handed to the presenter.
            gamesPresenter.addDisposable(
                games.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        GamesResponseConsumer(null, gamesHideLoading, null, gamesPresenter),
                        GamesErrorConsumer(gamesHideLoading, gamesPresenter)
                    )
            )

            /* 加载传奇用户列表 */
            val skillsPresenter = presenter
            // This load mirrors the games load but reads legends users from the store instead of
            // the repository.
            skillsPresenter.view.showLoading()
            val skills = skillsPresenter.store.listLegendsUsers()
            val skillsHideLoading = SkillsHideLoadingAction(skillsPresenter)
            skillsPresenter.addDisposable(
                skills.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        SkillsResponseConsumer(null, skillsHideLoading, null, skillsPresenter),
                        SkillsErrorConsumer(skillsHideLoading, skillsPresenter)
                    )
            )
        }
    }

}
