/*
 * Runs the subscription screen: a two-card banner (VIP at position 0, SVIP at position 1) that
 * snaps card by card, a tabbed list of privileges for the snapped card, subscribe and upgrade
 * buttons, and an unsubscribe dialog. onCreate wires the views and asks the presenter to load
 * privilege data. Snapping to a card reads presenter.vipPrivilege and rebuilds the shared
 * privilegeTypeNames and fragments lists, and setupTabs then builds the pager and indicator from
 * those lists. startPurchase runs a payment and hands the acknowledged token to the presenter;
 * onSubscribeSuccess announces the status change and reloads the data.
 */
package com.dramerex.android.feature.plus

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.member.plus.PlusProductSelectListenerImpl
import app.member.plus.PlusSubPriceSelectListenerImpl
import app.member.plus.PlusSubscribeClickConsumer
import app.member.plus.PlusSubscribeView
import app.model.user.AppUtils
import app.pay.billing.GooglePayManager
import app.pay.billing.PaymentCallback
import app.helper.setLightStatusBar
import app.helper.setTransparentStatusBar
import app.util2.ClickErrorLogger
import app.util2.isDarkMode
import app.util2.showToastIfNotEmpty
import app.ui.dialog.AppDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.entity.response.VipPrivilegeBean
import com.dramerex.android.event.OnVipStatusChanged
import com.dramerex.android.feature.plus.adapter.PlusSubscribeBannerAdapter
import com.dramerex.android.feature.plus.manager.PlusDialogManager
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.jakewharton.rxbinding3.view.clicks
import javax.inject.Inject
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import org.greenrobot.eventbus.EventBus
import app.ext.activityViewBinding

@Route(path = "/router/plusSubscribe")
class PlusSubscribeActivity : AbsDaggerCompatActivity(), PlusSubscribeView {

    /**
     * Must be injected before onCreate registers it as a lifecycle observer.
     */
    @Inject
    lateinit var presenter: PlusSubscribePresenter

    /**
     * Index of the banner card that last snapped. It is written only by the snap callback.
     */
    var currentPosition = 0

    val binding by activityViewBinding(
        PlusSubscribeActivityBindingInflater
    )
    val bannerAdapter = PlusSubscribeBannerAdapter()

    /**
     * Kept parallel to fragments: the title at index i labels the page at fragments[i]. The two
     * show methods rebuild both lists together.
     */
    private val privilegeTypeNames = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()

    val dialogManager = PlusDialogManager()

    /**
     * Lazy, so the payment manager is created on the first purchase and reused for later ones.
     */
    private val paymentHelperLazy = lazy {
        GooglePayManager(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(presenter)
        ARouter.getInstance().inject(this)
        setTransparentStatusBar(this)
        setLightStatusBar(this, false)
        // The dialog manager gets its context before its listeners are attached below.
        dialogManager.context = this
        binding.apply {
            rvPlusSubscribe.layoutManager =
                LinearLayoutManager(this@PlusSubscribeActivity, RecyclerView.HORIZONTAL, false)
            rvPlusSubscribe.adapter = bannerAdapter

            // banner position 0 is the VIP card, position 1 the SVIP card
            val snapHelper = GravitySnapHelper(Gravity.CENTER, false) {
                currentPosition = it
                if (it == 0) {
                    presenter.vipPrivilege?.let { bean -> showVipPrivileges(bean) }
                } else if (it == 1) {
                    presenter.vipPrivilege?.let { bean -> showSvipPrivileges(bean) }
                }
            }.apply {
                maxFlingDistance = -1
                maxFlingSizeFraction = 1f
                scrollMsPerInch = 50f
            }
            snapHelper.attachToRecyclerView(rvPlusSubscribe)

            ivBack.setOnClickListener {
                finish()
            }
            dialogManager.subscribeListener = PlusSubPriceSelectListenerImpl(this@PlusSubscribeActivity)
            dialogManager.pendingDialog = PlusProductSelectListenerImpl(this@PlusSubscribeActivity)

            // Both buttons share one consumer type, which receives the clicked view so it can tell
            // them apart. A null view is skipped, and errors in a click stream go to
            // ClickErrorLogger.
            arrayOf<View?>(tvSubscribePlus, tvUpgradePlus).forEach { view ->
                view?.clicks()?.subscribe(
                    PlusSubscribeClickConsumer(
                        view, this@PlusSubscribeActivity
                    ), ClickErrorLogger
                )
            }
            // Chooses the unsubscribe page from the store that holds the subscription; for example
            // "APPLE" maps to "ios". A null or unrecognised subSourceType does nothing.
            bannerAdapter.setOnItemClickListener { _, _, position ->
                val sourceType = bannerAdapter.data[position].subSourceType ?: return@setOnItemClickListener
                when(sourceType) {
                    "GOOGLE" -> showUnsubscribeDialog("android")
                    "APPLE" -> showUnsubscribeDialog("ios")
                    "PAYPAL" -> showUnsubscribeDialog("paypal")
                }
            }
        }

        presenter.loadVipPrivilege()
    }

    /**
     * Shows a full-width bottom sheet. The cancel view closes it, and the confirm view closes it
     * and opens the in-app browser at an unsubscribe page built from params.
     */
    fun showUnsubscribeDialog(params: String) {
        AppDialog(this, R.layout.dialog_unsubscribe_plus).apply {
            create()
            setGravity(Gravity.BOTTOM)
            setWidthRatio(1.0)
            setDismissOnClick(R.id.rv_unsubscribe_plus_cancel)
            setBackgroundColorRes(R.color.color_FFFFFF_and_302F3D)
            setOnClickListener({ view, dialog ->
                dialog.dismiss()
                if (view.id == R.id.rv_unsubscribe_plus) {
                    // Passes the current theme so the web page matches the app's appearance.
                    val theme = if (isDarkMode(this@PlusSubscribeActivity)) "dark" else "light"
                        ARouter.getInstance().build("/router/browser")
                            .withString("title", "")
                            .withString("url", "https://m.vendor.example/vip/unsubscribe/${params}/?theme=${theme}")
                            .navigation()
                }
            }, R.id.rv_unsubscribe_plus)
            show()
        }
    }

    /**
     * Upgrade takes precedence over vip when the summary name is chosen. For example, upgrade=true
     * with vip=true gives SUBSCRIBE_UPGRADE, and upgrade=false with vip=false gives
     * SUBSCRIBE_SVIP. An empty oldToken is passed as null.
     */
    override fun startPurchase(upgrade: Boolean, productId: String, oldToken: String, vip: Boolean) {
        showLoading()
        val summaryName =
            if (upgrade) "SUBSCRIBE_UPGRADE" else if (vip) "SUBSCRIBE_VIP"
            else "SUBSCRIBE_SVIP"
        paymentHelperLazy.value.pay(productId, null, object : PaymentCallback {
            // Switches to the UI thread before calling the presenter. A null token is uploaded as
            // an empty string.
            override fun onAcknowledged(purchaseToken: String?) {
                runOnUiThread {
                    presenter.uploadToken(purchaseToken ?: "", productId, summaryName)
                }
            }

            // Shows the error text only when it is non-empty, then calls dismiss2.
            override fun onPaymentFailed(errorMsg: String?) {
                runOnUiThread {
                    runOnUiThread {
                        showToastIfNotEmpty(errorMsg)
                    }
                    dismiss2()
                }
            }
        }, oldToken.ifEmpty { null })
    }

    /**
     * Tells EventBus subscribers that the VIP status changed, then reloads the privileges so the
     * page shows the new state.
     */
    override fun onSubscribeSuccess() {
        EventBus.getDefault().post(OnVipStatusChanged())
        presenter.loadVipPrivilege()
    }

    /**
     * Builds a new pager adapter and navigator from the current lists. It must run after
     * privilegeTypeNames and fragments have been filled.
     */
    private fun setupTabs() {
        binding.plusSubscribeViewPager?.apply {
            adapter = object : FragmentPagerAdapter(
                supportFragmentManager,
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT
            ) {
                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }
            }
            // Keeps every privilege page alive instead of recreating pages on swipe.
            offscreenPageLimit = fragments.size
        }
        val commonAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return privilegeTypeNames.size
            }

            // Draws a fixed 20dp-wide, 2dp-high line raised 3dp. MODE_EXACTLY makes the lineWidth
            // apply.
            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(context?.getColor(R.color.color_AF93EF))
                indicator.lineHeight = AppUtils.dpToPx(context, 2f).toFloat()
                indicator.lineWidth = AppUtils.dpToPx(context, 20f).toFloat()
                indicator.yOffset = AppUtils.dpToPx(context, 3f).toFloat()
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                return indicator
            }

            // Tapping a title jumps the pager to that tab. ViewPagerHelper.bind below keeps the
            // indicator in step with page scrolling.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = SimplePagerTitleView(context)
                titleView.normalColor = getColor(R.color.color_tab_unchecked)
                titleView.selectedColor = getColor(R.color.color_tab_checked)
                titleView.textSize = 14f
                titleView.text = privilegeTypeNames[index]
                titleView.setOnClickListener {
                    binding.plusSubscribeViewPager?.currentItem = index
                }
                return titleView
            }
        }
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = commonAdapter
        binding.indicatorPlusSubscribe?.navigator = commonNavigator
        val mainTabY = binding.indicatorPlusSubscribe
        ViewPagerHelper.bind(mainTabY, binding.plusSubscribeViewPager)
    }

    /**
     * Returns at once if the activity is destroyed, so no fragment transaction runs on it.
     */
    fun showVipPrivileges(bean: VipPrivilegeBean) {
        if (this.isDestroyed) return
        privilegeTypeNames.clear()
        fragments.clear()
        supportFragmentManager.apply {
            beginTransaction().apply {
                fragments.forEach {
                    remove(it)
                }
                // commitNow applies the removal synchronously, before the new pages are created.
                commitNow()
            }
        }
        // Each rule becomes one tab. It takes the children of type "VIP" from
        // childPrivilegeList[0] and stamps them with the memberType of userVipSubs[0], which
        // changes the bean's own child objects. If userVipSubs is empty, every tab gets an empty
        // list.
        bean.userVipPrivilegeRules.forEach { rule ->
            privilegeTypeNames.add(rule.privilegeTypeName)
            val result = PlusPrivilegesFragment()
            val data = ArrayList<VipPrivilegeBean.UserVipPrivilegeRulesBean.ChildPrivilegeListBean>()
            rule.childPrivilegeList[0].forEach { child ->
                if (!child.vipType.isNullOrBlank() && child.vipType == "VIP" && bean.userVipSubs.size > 0) {
                    child.memberType = bean.userVipSubs[0].memberType
                    data.add(child)
                }
            }

            // The privilege fragment receives its items under the "bean" key.
            result.arguments = Bundle().apply {
                putParcelableArrayList("bean", data)
            }
            fragments.add(result)
        }

        setupTabs()
        binding.apply {
            rvPlusSubscribe.smoothScrollToPosition(0)
            tvSubscribePlus.setBackgroundResource(R.drawable.shape_11accc_to_00b389_r_50)

            tvUpgradePlus.visibility = View.GONE
            // Upgrade is always hidden on the VIP card. With no VIP memberType, subscribe shows
            // unless userVipSubs[1] has a memberType. With a VIP memberType, subscribe shows only
            // for a given (isGiveVip) membership. An empty userVipSubs leaves visibility and
            // background unchanged.
            if (bean.userVipSubs.size > 0) {
                if (bean.userVipSubs[0].memberType.isNullOrEmpty()) {
                    tvSubscribePlus.visibility = View.VISIBLE
                    viewBg.setBackgroundResource(R.mipmap.bg_unsubscribe)
                    if (bean.userVipSubs.size > 1) {
                        if (!bean.userVipSubs[1].memberType.isNullOrEmpty()) {
                            tvSubscribePlus.visibility = View.GONE
                        }
                    }
                } else {
                    tvSubscribePlus.visibility = if (bean.userVipSubs[0].isGiveVip) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    viewBg.setBackgroundResource(R.mipmap.bg_plus_subscribe)
                }
            }
        }
    }

    /**
     * Mirrors showVipPrivileges for the SVIP card. It uses childPrivilegeList[1] and children of
     * type "SVIP", and a tab gets items only when userVipSubs has at least two entries.
     */
    fun showSvipPrivileges(bean: VipPrivilegeBean) {
        if (this.isDestroyed) return
        privilegeTypeNames.clear()
        fragments.clear()
        supportFragmentManager.apply {
            beginTransaction().apply {
                fragments.forEach {
                    remove(it)
                }
                commitNow()
            }
        }
        bean.userVipPrivilegeRules.forEach { rule ->
            privilegeTypeNames.add(rule.privilegeTypeName)
            val result = PlusPrivilegesFragment()
            val data =
                ArrayList<VipPrivilegeBean.UserVipPrivilegeRulesBean.ChildPrivilegeListBean>()
            rule.childPrivilegeList[1].forEach {
                if (!it.vipType.isNullOrBlank() && it.vipType == "SVIP" && bean.userVipSubs.size > 1) {
                    it.memberType = bean.userVipSubs[1].memberType
                    data.add(it)
                }
            }

            result.arguments = Bundle().apply {
                putParcelableArrayList("bean", data)
            }
            fragments.add(result)
        }

        setupTabs()
        binding.apply {
            rvPlusSubscribe.smoothScrollToPosition(1)
            tvSubscribePlus.setBackgroundResource(R.drawable.shape_8d65ea_to_5a28cf_r_50)
            tvUpgradePlus.setBackgroundResource(R.drawable.shape_8d65ea_to_5a28cf_r_50)
            // Cases: both memberTypes empty shows subscribe. SVIP empty with a given VIP shows
            // subscribe, and SVIP empty with a non-given VIP shows upgrade. An SVIP memberType
            // shows subscribe only if it was given, and upgrade is never shown. Fewer than two
            // entries change nothing.
            if (bean.userVipSubs.size > 1) {
                if (bean.userVipSubs[1].memberType.isNullOrEmpty()) {
                    tvSubscribePlus.visibility = View.VISIBLE
                    tvUpgradePlus.visibility = View.GONE
                    viewBg.setBackgroundResource(R.mipmap.bg_unsubscribe)
                    if (!bean.userVipSubs[0].memberType.isNullOrEmpty()) {
                        if (bean.userVipSubs[0].isGiveVip) {
                            tvSubscribePlus.visibility = View.VISIBLE
                            tvUpgradePlus.visibility = View.GONE
                        } else {
                            tvSubscribePlus.visibility = View.GONE
                            tvUpgradePlus.visibility = View.VISIBLE
                        }
                    }
                } else {
                    tvSubscribePlus.visibility = if (bean.userVipSubs[1].isGiveVip) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    tvUpgradePlus.visibility = View.GONE
                    viewBg.setBackgroundResource(R.mipmap.bg_premium_subscribe)
                }
            }
        }
    }

    companion object {
        fun navigateToSelf() {
            ARouter.getInstance().build("/router/plusSubscribe").navigation()
        }
    }
}
