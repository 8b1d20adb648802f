/*
 * Shows two guardian-knight rankings in a ViewPager2 that the user cannot swipe, so only a radio
 * indicator switches pages. onCreate builds or reuses two list fragments and configures them. It
 * wires each page's load-more to presenter.loadRank with refresh false and that page's rank type,
 * and pull-to-refresh to reload the checked page with refresh true. It then requests the first
 * page of both. fragmentList is shared by the pager adapter and this wiring, so its index order
 * ties each page to its button and rank type.
 */
package com.dramerex.android.feature.explore.knight.rank

import android.app.AlertDialog
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ext.activityViewBinding
import app.ext.showTitleWithBackDefault
import feature.explore.knight.response.guardian.GuardianRankAppBarListener
import feature.explore.knight.response.guardian.GuardianRankView
import app.helper.setTransparentStatusBar
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityEpalGuardianRankBinding
import com.dramerex.android.feature.explore.knight.EpalKnightListFragment
import java.util.ArrayList
import javax.inject.Inject

@Route(path = "/router/epalGuardianRank")
class EpalGuardianRankActivity : AbsDaggerCompatActivity(), GuardianRankView {

    /**
     * lateinit: reading it before it is assigned throws UninitializedPropertyAccessException, and
     * onCreate first reads it when adding the lifecycle observer.
     */
    @Inject
    lateinit var presenter: EpalGuardianRankPresenter

    val fragmentList = ArrayList<EpalKnightListFragment>()

    val binding by activityViewBinding(ActivityEpalGuardianRankBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        setTransparentStatusBar()
        setSupportActionBar(binding.toolbar)
        showTitleWithBackDefault("")
        lifecycle.addObserver(presenter)
        binding.apply {
            appBarLayout.addOnOffsetChangedListener(
                GuardianRankAppBarListener(
                    binding
                )
            )
            // Page order must match the indicator: index 0 is btn_7day and rank type 3, and index
            // 1 is btn_30day and rank type 4.
            // After recreation the pager shows the restored pages, so reuse them when present.
            fragmentList.add(findRestoredPage(0) ?: EpalKnightListFragment())
            fragmentList.add(findRestoredPage(1) ?: EpalKnightListFragment())

            // The flags are also set on restored pages, so both pages get the same setup after
            // recreation.
            fragmentList[0].isMonthly = false
            fragmentList[1].isMonthly = true

            fragmentList[0].isHeaderEnabled = true
            fragmentList[1].isHeaderEnabled = true

            // With swiping off, the current page changes only through the indicator, which keeps
            // the checked button and the page in step for the refresh listener.
            epalKnightViewpager.isUserInputEnabled = false
            epalKnightViewpager.adapter =
                object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                    override fun getItemCount(): Int {
                        return fragmentList.size
                    }

                    // Returns the held instances rather than new ones, so the pager shows the same
                    // fragments whose adapters get the load-more listeners below.
                    override fun createFragment(position: Int): Fragment =
                        fragmentList[position]
                }

            // The limit equals the page count, two here, so both pages stay created while the
            // other page is shown.
            epalKnightViewpager.offscreenPageLimit = fragmentList.size

            // Any other checked id leaves the current page unchanged.
            epalKnightIndicator.setOnCheckedChangeListener { _, checkedId: Int ->
                when (checkedId) {
                    R.id.btn_7day -> epalKnightViewpager.currentItem = 0
                    R.id.btn_30day -> epalKnightViewpager.currentItem = 1
                }
            }

            tvTips.setOnClickListener {
                AlertDialog.Builder(this@EpalGuardianRankActivity, R.style.Epal_Dialog)
                    .setTitle(R.string.rank_epal_guardian_title)
                    .setMessage(R.string.guardian_epal_ranking_content)
                    .setPositiveButton(R.string.i_see, null)
                    .show()
            }

            // rank types: 3 = last 7 days, 4 = last 30 days
            fragmentList[0].adapter.loadMoreModule.apply {
                setOnLoadMoreListener {
                    presenter.loadRank(false, 3)
                }
                isEnableLoadMore = true
            }

            fragmentList[1].adapter.loadMoreModule.apply {
                setOnLoadMoreListener {
                    presenter.loadRank(false, 4)
                }
                isEnableLoadMore = true
            }

            // Only the page whose button is checked is reloaded; if neither button is checked,
            // nothing loads.
            refreshLayout.setOnRefreshListener {
                if (epalKnightIndicator.checkedRadioButtonId == R.id.btn_7day)
                    presenter.loadRank(true, 3)
                if (epalKnightIndicator.checkedRadioButtonId == R.id.btn_30day)
                    presenter.loadRank(true, 4)
            }

            // Both types load at startup, so the page not yet shown already has data when the user
            // switches to it.
            presenter.loadRank(true, 3)
            presenter.loadRank(true, 4)
        }
    }

    // The pager adapter tags each page "f" followed by its item id, which is its position.
    private fun findRestoredPage(position: Int): EpalKnightListFragment? =
        supportFragmentManager.findFragmentByTag("f$position") as? EpalKnightListFragment

}
