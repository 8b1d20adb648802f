/*
 * Builds the creator screen: a horizontal banner list, a card that routes to
 * "/router/creatorLinkTwitch", and a ViewPager2 of three tabs whose movement is mirrored in a
 * MagicIndicator. onCreate fills titles and fragments in matching order and gives each fragment a
 * scroll listener built with this activity and the binding. It then calls loadCreator, which fires
 * three presenter requests that share one loading indicator. The selected page position is stored
 * in scrollMode for those listeners, and an OnRemoveCreatorEvent closes the screen.
 */
package com.dramerex.android.feature.creator

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.creator.callback.BannerErrorConsumer
import app.creator.callback.BannerResponseHandler
import app.creator.callback.CreatorButtonUpdater
import app.creator.callback.CreatorErrorConsumer
import app.creator.callback.CreatorInfoErrorConsumer
import app.creator.callback.CreatorInfoSuccessConsumer
import app.creator.callback.CreatorHideLoadingAction
import app.creator.callback.CreatorTabAdapter
import app.creator.callback.ResponseHandler
import app.creator.callback.ScrollOffsetModeOneListener
import app.creator.callback.ScrollOffsetModeTwoListener
import app.creator.callback.ScrollOffsetModeZeroListener
import app.creator.callback.StreamerCallback
import app.ext.activityViewBinding
import app.ext.showActivityTitle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityCreatorBinding
import com.dramerex.android.entity.dto.QueryBannerActivityDTO
import com.dramerex.android.entity.response.CreatorLiveBannerBean
import com.dramerex.android.event.OnRemoveCreatorEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.Subscribe

/**
 * The creator centre: live banner, the stream button, and the tabs of streamer tools and the two
 * fan reward ranks (gifts and paid orders).
 */
@Route(path = "/router/creator")
class CreatorActivity : AbsDaggerCompatActivity(), StreamerCallback {

    /**
     * loadCreator reaches the presenter's view and service through this field.
     */
    @Inject lateinit var presenter: CreatorPresenter

    /**
     * Left public; the same binding is also handed to each scroll listener.
     */
    val binding by activityViewBinding(ActivityCreatorBinding::inflate)

    /**
     * Tab labels, kept in the same order as fragments; CreatorTabAdapter is given this activity.
     */
    val titles = arrayListOf<String>()

    val fragments = arrayListOf<Fragment>()

    val bannerAdapter = object : BaseQuickAdapter<CreatorLiveBannerBean, BaseViewHolder>(R.layout.item_topic_banner) {
        override fun convert(holder: BaseViewHolder, item: CreatorLiveBannerBean) {
        }
    }

    /** The selected tab; each tab's height listener only acts in its own mode. */
    var scrollMode = 0

    /**
     * Resolved on first use, in pixels.
     */
    val screenHeight: Int by lazy { resources.displayMetrics.heightPixels }

    val statusBarHeight: Int by lazy {
        // Looked up from the platform's status_bar_height dimen. getIdentifier returns 0 when no
        // such resource exists, and the height then falls back to 0.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showActivityTitle(R.string.creator_title, true)

        binding.rvBanner.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvBanner.adapter = bannerAdapter
        // The card opens the Twitch link screen by route, with no extras.
        binding.cvClick.setOnClickListener {
            ARouter.getInstance().build("/router/creatorLinkTwitch").navigation()
        }

        // Order matters: index 0 is the streamer tools, 1 the gift rank and 2 the order rank. The
        // same index is the page position stored in scrollMode and the mode each scroll listener
        // is named for.
        titles.add(getString(R.string.streamer_tools))
        titles.add(getString(R.string.fans_rewards))
        titles.add(getString(R.string.order_rewards))
        fragments.add(StreamerToolsFragment().apply {
            heightListener = ScrollOffsetModeZeroListener(this@CreatorActivity, binding)
        })
        fragments.add(FansRewardsFragment().apply {
            // The two rank tabs use the same fragment class and are told apart only by
            // isOrderRank.
            arguments = Bundle().apply { putBoolean("isOrderRank", false) }
            setScrollListener(ScrollOffsetModeOneListener(this@CreatorActivity, binding))
        })
        fragments.add(FansRewardsFragment().apply {
            arguments = Bundle().apply { putBoolean("isOrderRank", true) }
            setScrollListener(ScrollOffsetModeTwoListener(this@CreatorActivity, binding))
        })

        // Hands back the instances built above rather than new ones, so the listeners set on them
        // stay attached. The item count follows the fragments list.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size
            override fun createFragment(position: Int): Fragment = fragments[position]
        }
        // A limit of 3 with three pages keeps every tab's fragment alive while another tab is
        // shown.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.magicIndicator.navigator = CommonNavigator(this).apply { adapter = CreatorTabAdapter(this@CreatorActivity) }
        // The indicator is not bound to the pager any other way, so scroll, selection and state
        // changes are forwarded by hand.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                scrollMode = position
                binding.magicIndicator.onPageSelected(position)
                // The streamer tools' own tab row shows only on its tab.
                binding.streamToolIndicator.visibility = if (position == 0) View.VISIBLE else View.GONE
            }

            override fun onPageScrollStateChanged(state: Int) {
                binding.magicIndicator.onPageScrollStateChanged(state)
            }
        })

        // Starts the three data requests only after the views and tabs are set up.
        loadCreator()
    }

    /** The tab row of the streamer tools kept on this screen, next to the one in the fragment. */
    fun getMagicIndicator(): MagicIndicator? = binding.streamToolIndicator

    private fun loadCreator() {
        // One loading indicator covers all three requests; the same hideLoading action goes to
        // each request's success and error handlers.
        presenter.view.showLoading()
        val hideLoading = CreatorHideLoadingAction(presenter)
        val updater = CreatorButtonUpdater(presenter)
        // The certification status arrives as a String and is passed to CreatorButtonUpdater.
        presenter.addDisposable(
            presenter.service.getCreatorCertificationStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResponseHandler<String>({ updater(it as String?) }, hideLoading), CreatorErrorConsumer(hideLoading, presenter))
        )
        presenter.addDisposable(
            presenter.service.getTwitchExtendContent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CreatorInfoSuccessConsumer<Any>(null, hideLoading, null, presenter), CreatorInfoErrorConsumer(hideLoading, presenter))
        )
        // Asks for banners with the query values "CREATOR" and "LIVE".
        val query = QueryBannerActivityDTO().apply {
            page = QueryBannerActivityDTO.Page(1, 1)
            query = QueryBannerActivityDTO.Query("CREATOR", "LIVE")
        }
        presenter.addDisposable(
            presenter.service.listBanners(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BannerResponseHandler<Any>(null, hideLoading, null, presenter), BannerErrorConsumer(hideLoading, presenter))
        )
    }

    /**
     * EventBus handler: an OnRemoveCreatorEvent closes this screen.
     */
    @Subscribe
    fun onRemoveCreatorEvent(event: OnRemoveCreatorEvent) {
        finish()
    }
}
