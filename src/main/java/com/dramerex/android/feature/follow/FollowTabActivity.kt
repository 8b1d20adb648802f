/*
 * Shows a user's following, followers and visitors lists as tabs of a ViewPager, using the User
 * and the starting tab injected by ARouter. onCreate must inject before the adapter and the title
 * read the lateinit user. While the activity is alive it listens on the default EventBus. Follow
 * events adjust the viewed user's following count and tab label, and an OnGoEpalEvent closes the
 * screen.
 */
package com.dramerex.android.feature.follow

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import app.ext.activityViewBinding
import app.ext.registerSubscriber
import app.ext.showTitleWithBack
import app.ext.unregisterSubscriber
import app.helper.GameUtils
import app.model.user.AppUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.entity.response.User
import com.dramerex.android.event.OnFollowEvent
import com.dramerex.android.event.OnGoEpalEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/router/follow")
class FollowTabActivity : AbsCompatActivity() {

    @Autowired lateinit var user: User

    @JvmField @Autowired(name = "tab") var tabIndex = 0

    private val tabTitles: Array<String> by lazy { resources.getStringArray(R.array.follow_tab_titles) }

    private var previousPage = 0

    private var currentPage = 0

    private val binding by activityViewBinding(ActivityInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().registerSubscriber(this)
        // This must come before the adapter is created below, since reading user before injection
        // throws.
        ARouter.getInstance().inject(this)
        val adapter = FollowPagerAdapter(supportFragmentManager, tabTitles, user)
        binding.viewPager.adapter = adapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {
                previousPage = currentPage
                currentPage = position
            }
        })
        binding.viewPager.setScrollable(true)
        // With the three pages the adapter handles, a limit of 2 keeps every page alive whichever
        // tab is shown.
        binding.viewPager.offscreenPageLimit = 2
        // Opens on the injected tab index, which is 0 unless the caller passed "tab".
        binding.viewPager.currentItem = tabIndex
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        showTitleWithBack(user.nickname, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregisterSubscriber(this)
    }

    @Subscribe
    fun onFollowChanged(event: OnFollowEvent) {
        // The count changes only when the viewed user is the signed-in user. An unfollow at 0 is
        // clamped back to 0 instead of going to -1.
        if (AppUtils.isCurrentUser(user.userId)) {
            if (event.isFollow) {
                user.followingCount++
            } else {
                user.followingCount--
                if (user.followingCount < 0) {
                    user.followingCount = 0
                }
            }
            // Only tab 0 is relabelled, and it uses the following_format string rather than the
            // adapter's title format.
            binding.tabLayout.getTabAt(0)?.text = getString(R.string.following_format, GameUtils.formatCompactCount(user.followingCount))
        }
    }

    @Subscribe
    fun onGoToEpalEvent(event: OnGoEpalEvent) {
        finish()
    }
}
