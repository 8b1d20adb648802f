package com.dramerex.android.feature.level.taskcenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.ext.activityViewBinding
import app.ext.setupTabsArray
import app.feature.level.tab.TabFontListener
import app.helper.setLightStatusBar
import app.helper.setStatusBarColor
import app.taskcenter.tabs.LevelAndTaskView
import app.taskcenter.tabs.LevelTaskErrorConsumer
import app.taskcenter.tabs.LevelTaskTabsConsumer
import app.taskcenter.tabs.LevelTaskHideLoadingAction
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityLevelAndTaskBinding
import com.dramerex.android.entity.response.CatLimit
import com.dramerex.android.feature.level.taskcenter.level.UserLevelFragment
import com.dramerex.android.feature.level.taskcenter.limit.LimitTaskFragment
import com.dramerex.android.feature.level.taskcenter.limit.LimitTaskPresenter
import com.dramerex.android.feature.level.taskcenter.task.UserTaskFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The user's levels, daily tasks and, while one is open, the limited-time task, one tab each. The
 * tabs are built once the limited-time task list has loaded; "index" picks the tab shown first.
 */
class LevelAndTaskActivity : AbsDaggerCompatActivity(), LevelAndTaskView {

    @Inject
    lateinit var presenter: LimitTaskPresenter

    private val binding by activityViewBinding(ActivityLevelAndTaskBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(presenter)
        setStatusBarColor(this, getColor(R.color.color_120E1B_all))
        setLightStatusBar(this, false)
        binding.levelTaskToolbar.setNavigationOnClickListener { finish() }

        showLoading()
        val finally = LevelTaskHideLoadingAction(presenter)
        presenter.addDisposable(
            presenter.model!!.getLimitTasks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    LevelTaskTabsConsumer<CatLimit>(null, finally, null, presenter),
                    LevelTaskErrorConsumer<CatLimit>(finally, presenter)
                )
        )
    }

    /**
     * Builds the tabs and pages; the limited-time task page is added only while it is open.
     */
    fun showTask(data: CatLimit) {
        val titles = arrayListOf(getString(R.string.user_level), getString(R.string.daily_tasks))
        val fragments = arrayListOf<Fragment>(UserLevelFragment(), UserTaskFragment())
        if (data.openBl) {
            titles.add(getString(R.string.limit_tasks))
            fragments.add(LimitTaskFragment().apply { arguments = bundleOf("data" to data) })
        }
        binding.levelTaskViewPager.adapter = object : FragmentPagerAdapter(
            supportFragmentManager,
            BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount(): Int = fragments.size
            override fun getItem(position: Int): Fragment = fragments[position]
        }
        binding.levelTaskTabLayout.setupWithViewPager(binding.levelTaskViewPager)
        binding.levelTaskTabLayout.setupTabsArray(layoutInflater, titles.toTypedArray(), 14f, 16f, 1)
        binding.levelTaskTabLayout.addOnTabSelectedListener(TabFontListener())
        binding.levelTaskViewPager.currentItem = intent.getIntExtra("index", 0).coerceIn(0, fragments.size - 1)
    }

    companion object {
        fun start(activity: Activity, index: Int) {
            activity.startActivity(Intent(activity, LevelAndTaskActivity::class.java).putExtra("index", index))
        }

        operator fun get(activity: Activity, index: Int) = start(activity, index)
    }
}
