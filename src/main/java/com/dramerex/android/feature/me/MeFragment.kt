/*
 * Builds the signed-in user's "me" page: it fills FragmentMeBinding from AppUtils.currentUser and
 * wires taps on the page's views to RxBinding click streams handled by consumer classes, with
 * ClickErrorLogger receiving their errors. The presenter is attached as a lifecycle observer and
 * the fragment registers on EventBus in initData, before any data loads. Data reloads at most once
 * per 30 seconds on resume, and also on login, user-info and VIP events. For approved merchants it
 * decides from a stored JSON list whether to show the customer hint. startGuide runs a five-page
 * NewbieGuide in which every "next" tap scrolls meScrollView before showing the following page, so
 * that page measures its anchor at its new screen position.
 */
package com.dramerex.android.feature.me

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.model.user.AppUtils
import app.feature.me.callback.BecomeClickConsumer
import app.feature.me.callback.MeMenuClickConsumer
import app.feature.me.callback.MeNavClickConsumer
import app.feature.me.callback.MeView
import app.feature.me.callback.OrdersClickConsumer
import app.feature.me.callback.ProfileClickConsumer
import app.feature.me.callback.SettingClickConsumer
import app.feature.me.callback.StatusBindingInflater
import app.feature.me.callback.StatusChangeConsumer
import app.helper.CustomerHintListType
import app.helper.GameUtils
import app.helper.DataStoreHelper
import app.helper.PreferencesStore
import app.ui.dialog.BindingDialog
import app.util2.ClickErrorLogger
import app.util2.dpToPxInt
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.GuidePage
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.DialogChangeUserStatusBinding
import com.dramerex.android.databinding.FragmentMeBinding
import com.dramerex.android.entity.dto.Presence
import com.dramerex.android.entity.response.MerchantBasic
import com.dramerex.android.entity.vo.CustomerHint
import com.dramerex.android.event.OnBusinessMatchStatusEvent
import com.dramerex.android.event.OnClientStatusEvent
import com.dramerex.android.event.OnLoginStatusChanged
import com.dramerex.android.event.OnOrderStatusEvent
import com.dramerex.android.event.OnScrollToTopEvent
import com.dramerex.android.event.OnUserInfoChanged
import com.dramerex.android.event.OnUserLevelUpEvent
import com.dramerex.android.event.OnVipStatusChanged
import com.dramerex.android.feature.main.MainActivity
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ext.fragmentViewBinding
import app.ext.loadCircleImage
import app.ext.loadPublicPicture
import app.ext.registerSubscriber
import app.ext.setDrawableStart
import app.ext.setEpalIcon
import zendesk.chat.Account
import zendesk.chat.AccountStatus
import zendesk.chat.Chat

class MeFragment : AbsDaggerFragment(), MeView {

    /**
     * Time in milliseconds of the last resume that reloaded data. It starts at 0, so the first
     * resume always passes the 30-second check in onResume.
     */
    private var lastResumeTime = 0L
    /**
     * Set only by the Zendesk Chat account callback in initData. It stays false until that
     * callback succeeds, and an error leaves it unchanged.
     */
    var customerOnline = false

    @Inject
    lateinit var presenter: MePresenter

    /**
     * Lazy, so the dialog is built on the first showStatusDialog call, when requireContext() is
     * valid, and the same instance is then reused for every later showing.
     */
    val statusDialog: BindingDialog<DialogChangeUserStatusBinding> by lazy {
        BindingDialog(requireContext(), StatusBindingInflater)
    }

    /**
     * View binding delegate over the fragment's view, so it may only be read while that view
     * exists.
     */
    val binding by fragmentViewBinding(FragmentMeBinding::bind)

    override fun getLayoutId() = R.layout.fragment_me

    override fun initData(savedInstanceState: Bundle?) {
        // The presenter observes this fragment's lifecycle from here on; the EventBus registration
        // on the next line makes the @Subscribe methods below start receiving events.
        lifecycle.addObserver(presenter)
        EventBus.getDefault().registerSubscriber(this)
        // The header fades in over the first 64dp of scroll. At a density of 3 this gives 192px,
        // so a scrollY of 96 yields alpha 0.5 in updateHeaderAlpha.
        val maxAlpha = dpToPxInt(requireActivity(), 64).toFloat()
        binding.meScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, scrollX, scrollY, oldScrollX, oldScrollY ->
            updateHeaderAlpha(binding, maxAlpha, scrollX, scrollY, oldScrollX, oldScrollY)
        })
        // Each entry gets its own consumer built with the tapped view, so a shared consumer class
        // can tell which entry fired.
        binding.setting.clicks().subscribe(SettingClickConsumer(binding.setting), ClickErrorLogger)
        binding.userInfoLayout.clicks().subscribe(ProfileClickConsumer(binding.userInfoLayout, binding), ClickErrorLogger)
        binding.tvOnline.setOnClickListener { showStatusDialog(it) }
        // The medal, following, follower and visitor rows share MeNavClickConsumer, which also
        // receives this fragment.
        binding.layoutMedal.clicks().subscribe(
            MeNavClickConsumer(
                binding.layoutMedal,
                binding,
                this
            ), ClickErrorLogger
        )
        binding.layoutFollowing.clicks().subscribe(
            MeNavClickConsumer(
                binding.layoutFollowing,
                binding,
                this
            ), ClickErrorLogger
        )
        binding.layoutFollower.clicks().subscribe(
            MeNavClickConsumer(
                binding.layoutFollower,
                binding,
                this
            ), ClickErrorLogger
        )
        binding.layoutVisitors.clicks().subscribe(
            MeNavClickConsumer(
                binding.layoutVisitors,
                binding,
                this
            ), ClickErrorLogger
        )
        // Order, wallet and coupon share OrdersClickConsumer, which gets the view and binding but
        // no fragment reference.
        binding.order.clicks().subscribe(OrdersClickConsumer(binding.order, binding), ClickErrorLogger)
        binding.wallet.clicks().subscribe(OrdersClickConsumer(binding.wallet, binding), ClickErrorLogger)
        binding.coupon.clicks().subscribe(OrdersClickConsumer(binding.coupon, binding), ClickErrorLogger)
        // Menu rows go through MeMenuClickConsumer, which also receives this fragment.
        binding.gameLayout.clicks().subscribe(MeMenuClickConsumer(binding.gameLayout, binding, this), ClickErrorLogger)
        binding.overview.clicks().subscribe(MeMenuClickConsumer(binding.overview, binding, this), ClickErrorLogger)
        binding.storeLevel.clicks().subscribe(MeMenuClickConsumer(binding.storeLevel, binding, this), ClickErrorLogger)
        binding.marketEnter.clicks().subscribe(MeMenuClickConsumer(binding.marketEnter, binding, this), ClickErrorLogger)
        binding.customerEnter.clicks().subscribe(MeMenuClickConsumer(binding.customerEnter, binding, this), ClickErrorLogger)
        binding.tipsEnter.clicks().subscribe(MeMenuClickConsumer(binding.tipsEnter, binding, this), ClickErrorLogger)
        binding.supportEnter.clicks().subscribe(MeMenuClickConsumer(binding.supportEnter, binding, this), ClickErrorLogger)
        binding.businessLayout.clicks().subscribe(MeMenuClickConsumer(binding.businessLayout, binding, this), ClickErrorLogger)
        binding.storeRating.clicks().subscribe(MeMenuClickConsumer(binding.storeRating, binding, this), ClickErrorLogger)
        // The become-ePal, VIP, SVIP, creator and legends entries share BecomeClickConsumer.
        binding.becomeEpal.clicks().subscribe(BecomeClickConsumer(binding.becomeEpal, binding, this), ClickErrorLogger)
        binding.vip.clicks().subscribe(BecomeClickConsumer(binding.vip, binding, this), ClickErrorLogger)
        binding.vipLayout.clicks().subscribe(BecomeClickConsumer(binding.vipLayout, binding, this), ClickErrorLogger)
        binding.sVipLayout.clicks().subscribe(BecomeClickConsumer(binding.sVipLayout, binding, this), ClickErrorLogger)
        binding.becomeCreator.clicks().subscribe(BecomeClickConsumer(binding.becomeCreator, binding, this), ClickErrorLogger)
        binding.becomeLegends.clicks().subscribe(BecomeClickConsumer(binding.becomeLegends, binding, this), ClickErrorLogger)
        // The safe calls skip the request when Chat has no providers, leaving customerOnline
        // false. A null account also compares as not ONLINE.
        Chat.INSTANCE.providers()?.accountProvider()?.getAccount(object : ZendeskCallback<Account>() {
            override fun onSuccess(account: Account?) {
                customerOnline = (account?.status == AccountStatus.ONLINE)
            }

            // A failed lookup is ignored, so customerOnline keeps its previous value.
            override fun onError(errorResponse: ErrorResponse?) {

            }

        })
    }

    @Subscribe
    fun onBusinessMatchStatusEvent(event: OnBusinessMatchStatusEvent) {
        binding.businessHint.isVisible = event.show
    }

    /**
     * Delivered on the main thread. Only a successful login reloads profile, privilege and
     * merchant data; any other login status change does nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChanged(loginStatusChanged: OnLoginStatusChanged) {
        if (loginStatusChanged.loginSuccess) {
            refreshUserInfo()
            loadData()
            loadMerchantData()
        }
    }

    override fun onResume() {
        super.onResume()
        val currentTime = System.currentTimeMillis()
        // Throttle. With the last reload at 80,000 ms and a resume at 100,000 ms, the gap of
        // 20,000 is not over 30,000, so nothing reloads. lastResumeTime moves only when a reload
        // happens.
        if (currentTime - lastResumeTime > 30 * 1000) {
            lastResumeTime = currentTime
            presenter.updateSupportEnter()
            loadMerchantData()
            loadData()
            presenter.getLatestOrderStatus()
            (activity as? MainActivity)?.loadChillCatInfo()
            presenter.fetchSKinQuery()

            // Only logged-in approved users get the hint check; for anyone else customerHint keeps
            // whatever visibility it had.
            if (AppUtils.isLoggedIn() && AppUtils.currentUser.isApproved) {
                val period = AppUtils.getUserId()
                // The stored list is a JSON array read from preferences, with an empty string as
                // the default when nothing is stored.
                val userJson =
                    PreferencesStore.getString(
                        requireActivity(),
                        "meet_sp",
                        "com.dramerex.customer_monday",
                        ""
                    )
                var customerHintList = arrayListOf<CustomerHint>()
                // The customer hint stays hidden only while the stored next-Monday time of this user has not passed
                val showCustomer = if (userJson.isNotBlank()) {
                    // Gson parses the JSON with the type from CustomerHintListType, and the result
                    // is cast to a list of CustomerHint.
                    customerHintList =
                        Gson().fromJson<Any>(
                            userJson,
                            CustomerHintListType().type
                        ) as ArrayList<CustomerHint>
                    // Every match overwrites index, so the last entry for this user wins. With
                    // entries for users A, B, A, user A resolves to index 2.
                    var index = -1
                    customerHintList.forEachIndexed { i, hint ->
                        if (hint.userId == period) index = i
                    }
                    // The hint shows once that entry's nextMondayTime is in the past. It also
                    // shows when the user has no entry or nothing is stored.
                    if (index != -1) {
                        customerHintList[index].nextMondayTime < System.currentTimeMillis()
                    } else true
                } else {
                    true
                }
                binding.customerHint.isVisible = showCustomer
                // The same flag is posted as OnClientStatusEvent, so other subscribers can match
                // the hint's visibility.
                EventBus.getDefault().post(OnClientStatusEvent(showCustomer))
            }

        }
    }

    @Subscribe
    fun onScrollToTopEvent(event: OnScrollToTopEvent) {
        //仅在可见时响应
        if (!isResumed) return
        binding.meScrollView.scrollTo(0, 0)
    }

    /**
     * Only scrollY is used to derive the alpha, which is applied equally to the title and the
     * toolbar background.
     */
    private fun updateHeaderAlpha(
        binding: FragmentMeBinding,
        maxAlpha: Float,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        when {
            // Three ranges. With maxAlpha 192: a scrollY of 0 or less gives 0, a scrollY of 48
            // gives 0.25, and a scrollY of 300 is past the range and gives 1.
            scrollY <= 0 -> {
                binding.meTitle.alpha = 0f
                binding.meToolbarBg.alpha = 0f
            }
            scrollY in 1..maxAlpha.toInt() -> {
                // Float division, so values inside the range step smoothly from just above 0 up to
                // 1.
                val alpha: Float = scrollY / maxAlpha
                binding.meTitle.alpha = alpha
                binding.meToolbarBg.alpha = alpha
            }
            else -> {
                binding.meTitle.alpha = 1f
                binding.meToolbarBg.alpha = 1f
            }
        }
    }

    /**
     * First load of the profile views; after this they refresh through the login and user-info
     * events.
     */
    override fun onFirstVisible() {
        refreshUserInfo()
    }

    /**
     * Copies the current user into the header, counters, merchant section and status label. It
     * returns without touching any view when no one is logged in or there is no current user.
     */
    fun refreshUserInfo() {
        if (!AppUtils.isLoggedIn()) {
            return
        }
        if (!AppUtils.isLoggedIn()) return
        val user = AppUtils.currentUser ?: return
        binding.meIvAvatar.loadCircleImage(user.headImg, R.mipmap.default_avatar_dark)
        binding.meIvVipAvatar.loadPublicPicture(user.userAvatarFrame)
        binding.tvNickname.text = user.nickname
        binding.epalLevel.setEpalIcon(user.merchantLevel)
        binding.meTitle.text = user.nickname
        binding.ivRanking.isVisible = user.topLabel
        // The medal count is shown raw, while the three social counts go through
        // GameUtils.formatCompactCount.
        binding.tvMedal.text = "${user.medalCount}"
        binding.tvFollowing.text = GameUtils.formatCompactCount(user.followingCount)
        binding.tvFollower.text = GameUtils.formatCompactCount(user.followedCount)
        binding.tvVisitors.text = GameUtils.formatCompactCount(user.visitedCount)
        with(binding) {
            // Exactly one of the merchant section and the become-ePal entry is visible, chosen by
            // whether the user is approved.
            if (user.isApproved) {
                merchantLayout.visibility = View.VISIBLE
                becomeEpal.visibility = View.GONE
            } else {
                merchantLayout.visibility = View.GONE
                becomeEpal.visibility = View.VISIBLE
            }
        }
        // A null status becomes an empty string. Presence.getStatusString supplies the label, and
        // the icon falls to the else branch, which is the online icon.
        val status = user.onlineStatus ?: ""
        binding.tvOnline.text = Presence.getStatusString(requireContext(), status)
        val leftId = when (status) {
            "ONLINE" -> R.mipmap.status_online
            "IN_THE_GAME" -> R.mipmap.status_gaming
            "OFFLINE" -> R.mipmap.status_offline
            "RESTING" -> R.mipmap.status_resting
            else -> R.mipmap.status_online
        }
        binding.tvOnline.setDrawableStart(leftId)
    }

    @Subscribe
    fun onUserLevelUpEvent(onUserLevelUpEvent: OnUserLevelUpEvent) {
        // A level change re-evaluates the support entry through the presenter.
        presenter.updateSupportEnter()
    }

    @Subscribe
    fun showOrderStatus(event: OnOrderStatusEvent) {
        binding.orderHint.isVisible = event.isShow
    }

    /**
     * Both presenter calls run only for a logged-in user; otherwise nothing is requested.
     */
    fun loadData() {
        if (AppUtils.isLoggedIn()) {
            presenter.getUserPrivilege()
            presenter.syncNimInfo()
        }
    }

    /**
     * Limited to logged-in approved merchants. The guide is requested only when GameUtils reports
     * it unseen and this fragment is resumed, and the merchant info request is made in either
     * case.
     */
    fun loadMerchantData() {
        if (AppUtils.isLoggedIn() && AppUtils.currentUser.isApproved) {
            if (!GameUtils.isGuideShown(requireContext()) && isResumed) {
                requestGuide()
            }
            presenter.getMerchantBasicInfo()
        }
    }

    /**
     * The guide measures the menu rows from the top of the page, so it starts scrolled to the top;
     * MerchantBasicCallback starts it once the merchant data is in.
     */
    private fun requestGuide() {
        binding.meScrollView.scrollTo(0, 0)
    }

    /**
     * Each page scrolls and sizes itself when it is inflated; nothing is left to do on a change.
     */
    private fun onGuidePageChanged() {
    }

    /**
     * Needs a current user. It opens the follow page through ARouter, passing the user as a
     * parcelable and the given tab index.
     */
    fun openFollowPage(tab: Int) {
        val user = AppUtils.currentUser ?: return
        ARouter.getInstance().build("/router/follow").withParcelable("user", user).withInt("tab", tab).navigation()
    }

    /**
     * Delivered on the main thread, so the view updates in refreshUserInfo run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoChanged(onUserInfoChanged: OnUserInfoChanged) {
        refreshUserInfo()
    }

    private fun showStatusDialog(view: View) {
        val user = AppUtils.currentUser
        // A mutable holder shared with every StatusChangeConsumer created below, so all four
        // handlers read and update the same selected status.
        val status = Ref.ObjectRef<String>()
        status.element = user.onlineStatus ?: ""

        // The dialog is created and styled again on each call, closing when the statusClose view
        // is tapped.
        statusDialog.apply {
            create()
            setBackgroundColor(R.color.color_FFFFFF_and_302F3D)
            setWidthRatio(0.8)
            setCornerRadius(8)
            setGravity(Gravity.CENTER)
            setDismissOnClick(R.id.statusClose)
        }
        statusDialog.binding.run {
            arrayOf(
                online,
                offline,
                inGame,
                resting
            ).forEach {
                // The safe call skips any of the four option views that is null in the binding.
                it?.apply {
                    clicks().subscribe(
                        StatusChangeConsumer(this, this@run, status, this@MeFragment),
                        ClickErrorLogger
                    )
                }
            }
        }
        // All four options are cleared first, then at most one is marked. An empty or unrecognised
        // status leaves every option unselected.
        statusDialog.binding.run {
            online.isSelected = false
            onlineCheck.isVisible = false
            offline.isSelected = false
            offlineCheck.isVisible = false
            inGame.isSelected = false
            inGameCheck.isVisible = false
            resting.isSelected = false
            restingCheck.isVisible = false
            when (status.element) {
                "ONLINE" -> {
                    online.isSelected = true
                    onlineCheck.isVisible = true
                }
                "OFFLINE" -> {
                    offline.isSelected = true
                    offlineCheck.isVisible = true
                }
                "IN_THE_GAME" -> {
                    inGame.isSelected = true
                    inGameCheck.isVisible = true
                }
                "RESTING" -> {
                    resting.isSelected = true
                    restingCheck.isVisible = true
                }
            }
        }
        statusDialog.show()
    }

    @Subscribe
    fun onVipStatusChanged(onVipStatusChanged: OnVipStatusChanged) {
        // loadData is posted to the main looper to run 500 ms after the VIP event, whatever thread
        // delivered it.
        Handler(Looper.getMainLooper()).postDelayed({
            loadData()
        }, 500)
    }

    fun startGuide(basic: MerchantBasic) {
        // Does nothing unless this fragment is resumed, so the guide never opens over a hidden
        // page.
        if (!isResumed) return
        // Mark the guide as shown before it is displayed
        DataStoreHelper.putDataSync(requireContext(), "epal_sp", "epal_guide", true)
        binding.run {
            // Starts with the store block scrolled into place before the first page measures
            // storeRating.
            meScrollView.scrollTo(0, layoutStore.bottom)
        }
        val guide = NewbieGuide.with(this)
        guide.setLabel("me_guide")
        // alwaysShow(true) stops the library's own record under the "me_guide" label from
        // suppressing the guide. Whether it shows at all is decided by the flag written above and
        // the check in loadMerchantData.
        guide.alwaysShow(true)

        val page1 = GuidePage.newInstance()
        // The empty vararg means no view inside the page layout dismisses the guide on tap.
        page1.setLayoutRes(R.layout.guide_me_1, *IntArray(0))
        // Taps outside the highlight do not close the page, so users move on only through the next
        // and finish buttons.
        page1.setEverywhereCancelable(false)
        page1.setBackgroundColor(requireActivity().getColor(R.color.color_120e1b_p80))
        // Sizes marginView to the anchor's on-screen top minus 24dp, which places the page content
        // directly above storeRating. With storeRating at y = 900px and a density of 3, the spacer
        // is 828px tall.
        page1.setOnLayoutInflatedListener { view: View, controller: Controller? ->
            val location = IntArray(2)
            binding.storeRating.getLocationOnScreen(location)
            var y = location[1].toFloat() - dpToPxInt(requireContext(), 24)
            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, y.toInt())
            view.findViewById<View>(R.id.marginView).layoutParams = layoutParams
            val tvScore = view.findViewById<TextView>(R.id.storeRatingPoint)
            val tvRecommend = view.findViewById<TextView>(R.id.storeRatingText)
            // Fills the page with the shop score and description from the MerchantBasic passed to
            // startGuide.
            tvScore.text = basic.myShop.score.toString()
            tvRecommend.text = basic.myShop.shopDesc
            view.findViewById<TextView>(R.id.me_guide_next)?.setOnClickListener {
                // Scrolls before controller?.showPage(1) so the next page measures gameLayout at its new
                // position; the later pages follow the same order.
                binding.run {
                    meScrollView.scrollTo(0, gameLayout.bottom)
                }
                controller?.showPage(1)
            }
        }
        guide.addGuidePage(page1)

        val page2 = GuidePage.newInstance()
        page2.setLayoutRes(R.layout.guide_me_2, *IntArray(0))
        page2.setEverywhereCancelable(false)
        page2.setBackgroundColor(requireActivity().getColor(R.color.color_120e1b_p80))
        page2.setOnLayoutInflatedListener { view: View, controller: Controller? ->
            val location = IntArray(2)
            // Page two anchors on gameLayout, already scrolled into place by page one's next
            // button, with an 8dp offset.
            binding.gameLayout.getLocationOnScreen(location)
            var y = location[1].toFloat() - dpToPxInt(requireContext(), 8)
            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, y.toInt())
            view.findViewById<View>(R.id.marginView).layoutParams = layoutParams
            val tvScore = view.findViewById<TextView>(R.id.tvScore)
            val tvServed = view.findViewById<TextView>(R.id.tvServed)
            val tvRecommend = view.findViewById<TextView>(R.id.tvRecommend)
            val myGamesCount = view.findViewById<TextView>(R.id.myGames)
            // Score to one decimal place, so 4.87 shows as 4.9. The served and recommend counts
            // use the same compact formatting as the profile counters.
            tvScore.text = "%.1f".format(basic.myGames.score)
            tvServed.text = GameUtils.formatCompactCount(basic.myGames.served)
            tvRecommend.text = GameUtils.formatCompactCount(basic.myGames.recommend)
            // The games count is passed to the string resource as text.
            myGamesCount.text = getString(R.string.my_games_count, basic.myGames.gamesCount.toString())
            view.findViewById<TextView>(R.id.me_guide_next)?.setOnClickListener {
                binding.run {
                    meScrollView.scrollTo(0, customerEnter.bottom)
                }
                controller?.showPage(2)
            }
        }
        guide.addGuidePage(page2)

        val page3 = GuidePage.newInstance()
        page3.setLayoutRes(R.layout.guide_me_3, *IntArray(0))
        page3.setEverywhereCancelable(false)
        page3.setBackgroundColor(requireActivity().getColor(R.color.color_120e1b_p80))
        page3.setOnLayoutInflatedListener { view: View, controller: Controller? ->
            val location = IntArray(2)
            // Page three anchors on businessLayout with a 10dp offset; its next button brings the
            // store block back before page four measures storeLevel.
            binding.businessLayout.getLocationOnScreen(location)
            var y = location[1].toFloat() - dpToPxInt(requireContext(), 10)
            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, y.toInt())
            view.findViewById<View>(R.id.marginView).layoutParams = layoutParams
            view.findViewById<TextView>(R.id.me_guide_next)?.setOnClickListener {
                binding.run {
                    meScrollView.scrollTo(0, layoutStore.bottom)
                }
                controller?.showPage(3)
            }
        }
        guide.addGuidePage(page3)

        val page4 = GuidePage.newInstance()
        page4.setLayoutRes(R.layout.guide_me_4, *IntArray(0))
        page4.setEverywhereCancelable(false)
        page4.setBackgroundColor(requireActivity().getColor(R.color.color_120e1b_p80))
        page4.setOnLayoutInflatedListener { view: View, controller: Controller? ->
            val location = IntArray(2)
            binding.storeLevel.getLocationOnScreen(location)
            var y = location[1].toFloat() - dpToPxInt(requireContext(), 24)
            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, y.toInt())
            view.findViewById<View>(R.id.marginView).layoutParams = layoutParams
            val storeLevelPoint = view.findViewById<TextView>(R.id.storeLevelPoint)
            val storeLevelText = view.findViewById<TextView>(R.id.storeLevelText)
            val collStoreLevel = basic.myShop.merchantLevel
            // Maps the shop's level code to a display label, with any unrecognised code shown as
            // "Unknown".
            storeLevelPoint.text = when (collStoreLevel) {
                "ESTAR1" -> "eStar 1"
                "ESTAR2" -> "eStar 2"
                "EPAL1" -> "ePal 1"
                "EPAL2" -> "ePal 2"
                "EPAL3" -> "ePal 3"
                "COACH" -> "Coach"
                else -> "Unknown"
            }
            storeLevelText.text = basic.myShop.merchantLevelDesc
            view.findViewById<TextView>(R.id.me_guide_next)?.setOnClickListener {
                binding.run {
                    meScrollView.scrollTo(0, tipsEnter.bottom)
                }
                controller?.showPage(4)
            }
        }
        guide.addGuidePage(page4)

        val page5 = GuidePage.newInstance()
        page5.setLayoutRes(R.layout.guide_me_5, *IntArray(0))
        page5.setEverywhereCancelable(false)
        page5.setBackgroundColor(requireActivity().getColor(R.color.color_120e1b_p80))
        page5.setOnLayoutInflatedListener { view: View, controller: Controller? ->
            val location = IntArray(2)
            // The last page anchors on tipsEnter, which page four's next button scrolled to.
            binding.tipsEnter.getLocationOnScreen(location)
            var y = location[1].toFloat() - dpToPxInt(requireContext(), 10)
            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, y.toInt())
            view.findViewById<View>(R.id.marginView).layoutParams = layoutParams
            // The last page has a finish button in place of next, and tapping it removes the
            // guide.
            view.findViewById<TextView>(R.id.me_guide_finish)?.setOnClickListener {
                controller?.remove()
            }
        }
        guide.addGuidePage(page5)

        // Every page change calls onGuidePageChanged, since each page positions itself in its
        // inflated listener.
        guide.setOnPageChangedListener {
            onGuidePageChanged()
        }
        // Pages display in the order they were added; each next button requests the following
        // index starting at 1.
        guide.show()
    }
}
