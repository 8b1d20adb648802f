/*
 * Shows a user profile screen opened through an ARouter route. ARouter injects the route extras
 * into the fields, and onCreate then wires the collapsing header, the click handlers and EventBus.
 * It then asks the presenter to load either a user or a skill. The activity holds user and
 * fragments, which updateActionButtons and ShowUserPagerAdapter read. Page changes reach
 * updateActionButtons, which shows only the buttons that fit the current page and whether the
 * profile belongs to the current user. EventBus events reload the user, share the skill or close
 * the screen.
 */
package com.dramerex.android.feature.profile

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.model.user.AppUtils
import app.profile.handlers.PrizeDialog
import app.profile.handlers.ProfileButtonClickHandler
import app.profile.handlers.ProfileImageClickHandler
import app.profile.handlers.ProfileToolbarClickHandler
import app.profile.handlers.UserProfileView
import app.helper.setTransparentStatusBar
import app.util2.ClickErrorLogger
import app.ext.activityViewBinding
import app.ext.loadImageUrl
import app.ext.registerSubscriber
import app.ext.setCategoryText
import app.ext.styleTabDefault
import app.ext.unregisterSubscriber
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityUserProfileBinding
import com.dramerex.android.databinding.LayoutTabItemBinding
import com.dramerex.android.entity.response.User
import com.dramerex.android.event.OnGoEpalEvent
import com.dramerex.android.event.OnSkillScanBuffEvent
import com.dramerex.android.event.OnUserInfoChanged
import com.dramerex.android.event.OnVipStatusChanged
import com.dramerex.android.feature.album.AlbumFragment
import com.dramerex.android.feature.explore.knight.EpalKnightFragment
import com.dramerex.android.feature.profile.service.UserSkillsFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding3.view.clicks
import javax.inject.Inject
import app.analytics.AnalyticsHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The companion's navigate and navigateWithSkill build this same path string, so it must stay
 * identical to theirs.
 */
@Route(path = "/router/userProfile")
class UserProfileActivity : AbsDaggerCompatActivity(), UserProfileView {

    /**
     * ARouter.inject in onCreate fills this from the "userId" extra. It stays 0 when the extra is
     * absent, and onCreate then loads by skillId instead.
     */
    @Autowired(name = "userId")
    @JvmField
    var userId = 0

    /**
     * Used by loadSkill when userId is not positive, and by shareSkill; 0 when absent.
     */
    @Autowired(name = "skillId")
    @JvmField
    var skillId = 0

    /**
     * navigate passes the caller's value here, while navigateWithSkill always passes 1.
     */
    @Autowired(name = "currItem")
    @JvmField
    var currItem = 0

    /**
     * navigateWithSkill sends an empty string for a null code. This value goes with skillId to
     * shareSkill.
     */
    @Autowired(name = "shareCode")
    @JvmField
    var shareCode: String = ""

    /**
     * Must be injected before onCreate reaches addObserver, otherwise the lateinit access throws.
     */
    @Inject
    lateinit var presenter: UserProfilePresenter

    /**
     * Stays null until a user is assigned, and while it is null updateActionButtons leaves every
     * action button hidden.
     */
    var user: User? = null

    /**
     * The pages of the pager: ShowUserPagerAdapter reads its count and items, and the positions
     * given to updateActionButtons index into it.
     */
    var fragments = ArrayList<Fragment>()

    /**
     * Scoped to this activity; onUserLoaded reads selectedSkill from it.
     */
    val viewModel by lazy {
        ViewModelProvider(this).get(UserProfileViewModel::class.java)
    }

    /**
     * Created on first use, so no PrizeDialog exists until showPrizeDialog needs its binding.
     */
    val dialogHelper by lazy {
        PrizeDialog(this)
    }

    val binding: ActivityUserProfileBinding by activityViewBinding(ActivityUserProfileBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before userId and skillId are read at the end of onCreate, otherwise both keep
        // their default of 0.
        ARouter.getInstance().inject(this)
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().registerSubscriber(this)
        setTransparentStatusBar()
        lifecycle.addObserver(presenter)

        binding.apply {
            toolbar.title = " "
            toolbar.navigationIcon = null
            appBarLayout.run {
                addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                    // collapse progress: 0 when expanded, 1 when only toolbar and tabs remain
                    val scrollRang =
                        (appBarLayout.height - toolbar.height - tlSkill.height).toFloat()
                    // verticalOffset is 0 when fully expanded and turns negative as the bar
                    // collapses. For example, height 800, toolbar 150 and tabs 100 give scrollRang
                    // 550. An offset of -330 then gives 1 - (220 / 550) = 0.6, which takes the
                    // first branch.
                    var alpha = 1 - ((verticalOffset + scrollRang) / scrollRang)
                    // At 0.6 or more the plain icons with no background are used; below that the
                    // white icons on the rounded backgrounds are used.
                    if (alpha >= 0.6f) {
                        btnBack.setImageResource(R.drawable.ic_arrow_back_white)
                        btnBack.setBackgroundResource(0)
                        btnMore.setImageResource(R.mipmap.menu_more_icon)
                        btnMore.setBackgroundResource(0)
                    } else {
                        btnBack.setImageResource(R.drawable.ic_arrow_back_all_white)
                        btnBack.setBackgroundResource(R.drawable.shape_120e1b_p_20_all_r_40)
                        btnMore.setImageResource(R.mipmap.menu_more_icon_white)
                        btnMore.setBackgroundResource(R.drawable.shape_120e1b_p_20_all_r_40)
                    }
                    // The title uses the same progress value, so it is invisible when expanded and
                    // fully opaque when collapsed.
                    tvTitle.alpha = alpha
                })
            }
            val screenWidth = AppUtils.getRealScreenWidth()
            // Gives a 4:3 cover, for example 1080 wide to 810 high. Integer division truncates any
            // remainder.
            val screenHeight = screenWidth * 3 / 4
            ivCover.layoutParams = ConstraintLayout.LayoutParams(screenWidth, screenHeight)
            // Inside apply, this is the binding, so each handler gets its view, the binding and
            // the activity. Click stream errors go to ClickErrorLogger.
            arrayOf(ivCover, ivHeadImg).forEach {
                it?.clicks()?.subscribe(ProfileImageClickHandler(it, this, this@UserProfileActivity),
                    ClickErrorLogger)
            }
            arrayOf(btnBack, btnFollow, btnMore).forEach {
                it?.clicks()?.subscribe(ProfileToolbarClickHandler(it, this, this@UserProfileActivity),
                    ClickErrorLogger)
            }
            // The same wiring as above, but for the bottom action buttons whose visibility
            // updateActionButtons switches.
            arrayOf(btnEditGame, btnEditAlbum, btnPostTopic, btnInviteKnights, btnIncrease, btnPlay, btnChat)
                .forEach { determinedView ->
                    determinedView?.clicks()
                        ?.subscribe(ProfileButtonClickHandler(determinedView, this,
                            this@UserProfileActivity),
                            ClickErrorLogger)
                }
        }

        // A positive userId wins. For example, opening with userId 0 and skillId 12 loads skill 12
        // instead.
        if (userId > 0) {
            presenter.loadUser(userId)
        } else {
            presenter.loadSkill(skillId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregisterSubscriber(this)
    }

    override fun setupBackButton() {
        // Reveals the back control inside the frozen account group; pressing it closes the
        // activity.
        binding.accountFrozenGroup.layoutBack.isVisible = true
        binding.accountFrozenGroup.btnBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Delegates to the companion version, passing this activity.
     */
    fun configureTab(list: List<String>, tab: TabLayout.Tab, position: Int) =
        configureTab(this, list, tab, position)

    fun onFollowClick() {
        // Only logs an analytics event; it does not change the follow state.
        AnalyticsHolder.logEvent("profile_follow_click")
    }

    fun setFollowState(follow: Boolean) {
        binding.btnFollow.apply {
            // true means the user is already followed, so the button offers "unfollow" in the
            // muted style.
            if (follow) {
                text = getString(R.string.unfollow)
                setBackgroundResource(R.drawable.shape_e2e1f3_and_4f4e60_r_40)
                setTextColor(getColor(R.color.textDefault))
            } else {
                text = getString(R.string.follow)
                setBackgroundResource(R.drawable.btn_enable)
                setTextColor(getColor(R.color.white))
            }
        }
    }

    /**
     * With no threadMode given, EventBus delivers on the posting thread; this event just closes
     * the screen.
     */
    @Subscribe
    fun onGoToEpalEvent(event: OnGoEpalEvent) {
        finish()
    }

    @Subscribe
    fun onSkillScanBuffEvent(onSkillScanBuffEvent: OnSkillScanBuffEvent) {
        // Runs on the posting thread and shares using the injected skillId and shareCode.
        presenter.shareSkill(skillId, shareCode)
    }

    /**
     * Delivered on the main thread; reloads with the injected userId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoChanged(onUserInfoChanged: OnUserInfoChanged) {
        presenter.loadUser(userId)
    }

    override fun showPrizeDialog(receive: Boolean) {
        // Does nothing when receive is false.
        if (receive) {
            val binding = dialogHelper.binding
            binding.apply {
                ivClose.isVisible = false
                lottieView.isVisible = false
                ivCoinBg.isVisible = true
                // Inside apply, this is the dialog binding, so the animation starts on the dialog
                // 300 ms after the coin background is shown.
                ivCoinBg.postDelayed({
                    PrizeDialog.playPrizeAnimation(this)
                }, 300)
            }
        }
    }

    @Subscribe
    fun vipStatusChanged(onVipStatusChanged: OnVipStatusChanged) {
        presenter.loadUser(userId)
    }

    /**
     * 更新操作按钮
     */
    fun updateActionButtons(position: Int) {
        // Guards against indexing before pages exist. Otherwise position must be a valid index
        // into fragments.
        if (fragments.isEmpty()) return
        binding.apply {
            // Hide every button first so that none stays visible from the previous page; each
            // branch below turns on only its own.
            btnPlay.isVisible = false
            btnChat.isVisible = false
            btnIncrease.isVisible = false
            btnInviteKnights.isVisible = false
            btnEditGame.isVisible = false
            btnEditAlbum.isVisible = false
            btnPostTopic.isVisible = false
            user?.let {
                // Picks buttons by page type and ownership. For example, the current user on an
                // AlbumFragment sees only btnEditAlbum, while a visitor sees only btnChat. Page
                // types not listed leave all buttons hidden.
                when (fragments[position]) {
                    is UserSkillsFragment -> {
                        if (AppUtils.isCurrentUser(it.userId)) {
                            btnEditGame.isVisible = true
                        } else {
                            btnPlay.isVisible = true
                            btnChat.isVisible = true
                        }
                    }
                    is InformationFragment -> {
                        // On their own information page the current user gets no button; visitors
                        // get chat.
                        if (!AppUtils.isCurrentUser(it.userId)) {
                            btnChat.isVisible = true
                        }
                    }
                    is AlbumFragment -> {
                        if (AppUtils.isCurrentUser(it.userId)) {
                            btnEditAlbum.isVisible = true
                        } else {
                            btnChat.isVisible = true
                        }
                    }
                    is UserFeedsFragment -> {
                        if (AppUtils.isCurrentUser(it.userId)) {
                            btnPostTopic.isVisible = true
                        } else {
                            btnChat.isVisible = true
                        }
                    }
                    is EpalKnightFragment -> {
                        // The current user gets invite; visitors get btnIncrease and chat.
                        if (AppUtils.isCurrentUser(it.userId)) {
                            btnInviteKnights.isVisible = true
                        } else {
                            btnIncrease.isVisible = true
                            btnChat.isVisible = true
                        }
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Opens this screen by userId. skillId and shareCode are not sent, so they keep their
         * defaults.
         */
        fun navigate(userId: Int, currItem: Int) {
            ARouter.getInstance().build("/router/userProfile").withInt("userId", userId)
                .withInt("currItem", currItem).navigation()
        }

        /**
         * Same as navigate.
         */
        fun start(userId: Int, currItem: Int) = navigate(userId, currItem)

        fun navigateWithSkill(userId: Int, skillId: Int = 0, shareCode: String? = null) {
            // Always opens with currItem 1. A null shareCode becomes an empty string, and the
            // default skillId of 0 is sent when none is given.
            ARouter.getInstance().build("/router/userProfile").withInt("userId", userId).withInt("currItem", 1)
                .withInt("skillId", skillId).withString("shareCode", shareCode ?: "").navigation()
        }

        /**
         * Inflates a custom tab view labelled list[position], so position must index into list.
         * The label starts in the unchecked colour.
         */
        @JvmStatic
        fun configureTab(activity: UserProfileActivity,
                          list: List<String>,
                          tab: TabLayout.Tab,
                          position: Int) {
            val tabBinding = LayoutTabItemBinding.inflate(activity.layoutInflater)
            tabBinding.tvName.run {
                text = list[position]
                setTextColor(activity.getColor(R.color.color_tab_unchecked))
                tab.customView = tabBinding.root
            }
            // The first tab is styled with true at 16sp, and every other tab with false at 14sp.
            if (position == 0) {
                tab.styleTabDefault(true, 16.0f)
            } else {
                tab.styleTabDefault(false, 14.0f)
            }
        }

        /**
         * Loads the cover only when accountType is not 2 and the pager is on item 1. It then sets
         * the play button's category text from the view model's selected skill, if there is one.
         */
        @JvmStatic
        private fun onUserLoaded(
            user: User,
            binding: ActivityUserProfileBinding,
            activity: UserProfileActivity,
            coverUrl: String
        ) {
            user.takeIf {
                it.accountType != 2
            }?.let {
                binding.apply {
                    if (vpContainer.currentItem == 1) {
                        ivCover.loadImageUrl(coverUrl)
                    }
                }
            }
            activity.viewModel.run {
                // Checked here, but read again with ?. because a var property of another object
                // cannot be smart cast.
                if (selectedSkill != null) {
                    binding.apply {
                        btnPlay.setCategoryText(selectedSkill?.typeClassify)
                    }
                }
            }
        }
    }
}
