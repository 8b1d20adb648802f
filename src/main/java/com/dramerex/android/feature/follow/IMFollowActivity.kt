/*
 * Shows two FollowFragment tabs for the routed user, type 1 and type 2, both with isImFollow set,
 * in a swipeable ViewPager titled from im_follow_tab_titles. It registers on EventBus in onCreate
 * and unregisters in onDestroy. In between, OnFollowEvent adjusts the user's followingCount and
 * OnGoEpalEvent closes the screen. ARouter injection must run before the fragments are built,
 * because they read user.userId.
 */
package com.dramerex.android.feature.follow

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.ext.activityViewBinding
import app.ext.registerSubscriber
import app.ext.unregisterSubscriber
import app.helper.setStatusBarColor
import app.model.user.AppUtils
import app.util.CommonUtils
import app.util2.ClickErrorLogger
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityImFollowBinding
import com.dramerex.android.entity.response.User
import com.dramerex.android.event.OnFollowEvent
import com.dramerex.android.event.OnGoEpalEvent
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/router/im_follow")
class IMFollowActivity : AbsCompatActivity() {

    /**
     * Filled from the user extra by ARouter.inject in onCreate; reading it before that throws.
     */
    @Autowired
    lateinit var user: User

    private val tabTitles by lazy { resources.getStringArray(R.array.im_follow_tab_titles) }

    /**
     * The order of this list is the tab order, and index i pairs with tabTitles[i].
     */
    private val fragments = ArrayList<Fragment>()

    private val binding by activityViewBinding(ActivityImFollowBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getDefault().registerSubscriber(this)

        // Must come before the fragment builds below, which read user.
        ARouter.getInstance().inject(this)
        setStatusBarColor(this, getColor(R.color.pageWhiteBackground))

        fragments.add(
                ARouter.getInstance().build("/router/followFragment")
                        .withInt("type", 1)
                        .withLong("userId", user.userId.toLong())
                        .withBoolean("isImFollow", true)
                        .navigation() as FollowFragment
        )
        fragments.add(
                ARouter.getInstance().build("/router/followFragment")
                        .withInt("type", 2)
                        .withBoolean("isImFollow", true)
                        .withLong("userId", user.userId.toLong())
                        .navigation() as FollowFragment
        )

        // Only the visible fragment is resumed; the other one is held at the started state.
        binding.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }
        binding.viewPager.setScrollable(true)
        // With two pages, a limit of 2 keeps both fragments alive while swiping.
        binding.viewPager.offscreenPageLimit = 2
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // tabTitles needs at least as many entries as there are fragments, or the indexing throws.
        fragments.forEachIndexed { index: Int, it: Fragment ->
            binding.tabLayout.getTabAt(index)?.text = tabTitles[index]
        }
        arrayOf<View?>(binding.followBack).forEach { view ->
            view?.let {
                CommonUtils.clicks(it, "\$this\$clicks", it)
                        .subscribe(BackClickConsumer(it, this@IMFollowActivity), ClickErrorLogger)
            }
        }

    }

    private class BackClickConsumer(
            private val view: View,
            private val activity: IMFollowActivity
    ) : Consumer<Unit> {
        override fun accept(p0: Unit?) {
            activity.onBackPressed()
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregisterSubscriber(this)
    }

    @Subscribe
    fun onFollowChanged(event: OnFollowEvent) {
        // Counts change only when the shown user is the signed-in user. The decrement is clamped,
        // so 0 becomes -1 and is then set back to 0.
        if (AppUtils.isCurrentUser(user.userId)) {
            if (event.isFollow) {
                user.apply {
                    followingCount++
                }
            } else {
                user.apply {
                    followingCount--
                    if (followingCount < 0) followingCount = 0
                }
            }
        }
    }

    @Subscribe
    fun onGoToEpalEvent(event: OnGoEpalEvent) {
        finish()
    }
}
