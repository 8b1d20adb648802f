/*
 * Subscription screen reached through the "/router/vipSubscribe" route. The companion's start()
 * sets SubscribeGate.svipChecked before navigating, so only one screen opens until finish() clears
 * the flag. onCreate injects the intent extras and fixes the pager height. It then builds the
 * agreement line with two clickable links, wires the header clicks to ClickConsumer, and zips
 * three requests into one SubscribeBean for the presenter's consumers. paySubscription hands
 * purchases to a lazily built GooglePayManager, and notifyVipStatusChanged broadcasts the change
 * and closes the screen.
 */
package com.dramerex.android.feature.subscribe

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import app.api.SubscribeGate
import app.ext.activityViewBinding
import app.ext.fetchSubscriptionProducts
import app.ext.fetchUserSubscription
import app.ext.overrideSlideOutTransition
import app.ext.withSlideUpTransition
import app.helper.RichTextBuilder
import app.helper.setStatusBarColor
import app.model.user.AppUtils
import app.pay.billing.GooglePayManager
import app.subscribe.callback.PlainErrorConsumer
import app.subscribe.callback.SubscribeReceiptCallback
import app.subscribe.callback.SubscribeView
import app.subscribe.callback.VipInfoConsumer
import app.subscribe.callback.SubscribeDataHideLoadingAction
import app.util2.ClickErrorLogger
import app.util2.dpToPxInt
import app.util.clicks
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityVipSubscribeBinding
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.SubPriceGroup
import com.dramerex.android.entity.response.UserSubInfo
import com.dramerex.android.entity.response.VipPrivilegeBean
import com.dramerex.android.entity.vo.SubscribeBean
import com.dramerex.android.event.OnVipStatusChanged
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus

@Route(path = "/router/vipSubscribe")
class SubscribeActivity : AbsDaggerCompatActivity(), SubscribeView {

    /**
     * Filled by ARouter.inject in onCreate from the "type" extra; stays 0 when absent.
     */
    @JvmField
    @Autowired
    var type = 0

    /**
     * Filled from the "currItem" extra the same way.
     */
    @JvmField
    @Autowired
    var currItem = 0

    /**
     * Read by SubscribeActivityPageChangeListener as hint text on each page change, so an empty
     * value shows blank text.
     */
    var premiumTitle = ""
    var plusTitle = ""

    /**
     * Lazy, so GooglePayManager is only constructed on the first paySubscription call.
     */
    private val lazyHelper = lazy { GooglePayManager(this) }
    val binding by activityViewBinding(ActivityVipSubscribeBinding::inflate)
    /**
     * Must be assigned before onCreate runs, because onCreate reads it right after super.onCreate.
     */
    lateinit var presenter: SubscribePresenter

    companion object {
        /**
         * The flag is set before navigating, so a second call made before finish() does nothing.
         * For example, two quick taps open only one screen.
         */
        fun start(context: Context, type: Int, currItem: Int = 0) {
            if (!SubscribeGate.svipChecked) {
                SubscribeGate.svipChecked = true
                ARouter.getInstance().build("/router/vipSubscribe").withInt("type", type).withInt("currItem", currItem)
                    .withSlideUpTransition().navigation(context)
            }
        }

        /**
         * Returns false without opening only when memberType is exactly "SVIP". Otherwise it
         * requests page 1 and returns true, even if the gate blocked the open. For example, "VIP"
         * opens page 1 and returns true.
         */
        fun launchIfNotSvip(context: Context, type: Int): Boolean {
            val memberType = AppUtils.getCurrentUser().memberType
            return if (!memberType.isNullOrBlank() && "SVIP" == memberType) false
            else {
                start(context, type, 1)
                true
            }
        }

        /**
         * Null, blank or any value other than "VIP" or "SVIP" opens page 0 and returns true.
         * Members get false and nothing opens.
         */
        fun launchIfMember(context: Context, type: Int): Boolean {
            val memberType = AppUtils.getCurrentUser().memberType
            return if (memberType.isNullOrBlank() || ("VIP" != memberType && "SVIP" != memberType)) {
                start(context, type, 0)
                true
            } else false
        }

        /**
         * Opens the browser route with the localized title and a fixed agreement URL.
         */
        private fun openUserAgreement(activity: SubscribeActivity, view: View) {
            val title = activity.getString(R.string.user_agreement)
            ARouter.getInstance().build("/router/browser")
                .withString("title", title)
                .withString("url", "https://policies.service.example/user-agreement.html")
                .navigation()
        }

        private fun openPrivacyPolicy(activity: SubscribeActivity, view: View) {
            val title = activity.getString(R.string.privacy_policy)
            ARouter.getInstance().build("/router/browser")
                .withString("title", title)
                .withString("url", "https://policies.service.example/privacy-policy.html").navigation()
        }
    }

    /**
     * The gate is cleared here, so every way of closing (back, binding.backButton, a status change) lets
     * start() open the screen again. The slide-out transition has to follow super.finish() to
     * replace the default exit animation.
     */
    override fun finish() {
        super.finish()

        SubscribeGate.svipChecked = false
        overrideSlideOutTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Registering the presenter as a lifecycle observer lets it receive this activity's
        // lifecycle events from here on.
        lifecycle.addObserver(presenter)

        ARouter.getInstance().inject(this)

        setStatusBarColor(
            this, getColor(com.dramerex.android.R.color.transparent)
        )

        // The cast requires the pager's parent to be a LinearLayout, otherwise it throws. The
        // height is fixed at 393dp, converted to pixels.
        val layoutParams = binding.subscribeViewPager.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = dpToPxInt(393).toInt()
        binding.subscribeViewPager.layoutParams = layoutParams

        binding.topBackground.setBackgroundResource(com.dramerex.android.R.color.transparent)
        binding.twoLayoutBackground.setBackgroundResource(com.dramerex.android.R.color.transparent)

        // Assembles, in order: hint text, " ", the user agreement, ", ", the privacy policy, " ",
        // and the second hint. Each link is bold and clickable in color_a67fff_all, and create()
        // applies the result to subscribeAgreement.
        RichTextBuilder(binding.subscribeAgreement).apply {
            append(getString(R.string.subscribe_hint_text))
            // close the current segment and start a new plain text one
            applyLast()
            type = 0
            text = " "
            append(getString(R.string.user_agreement))
            setClickSpan(getColor(R.color.color_a67fff_all), false) { view -> openUserAgreement(this@SubscribeActivity, view) }
            isBold = true
            applyLast()
            type = 0
            text = ", "
            append(getString(R.string.privacy_policy))
            setClickSpan(getColor(R.color.color_a67fff_all), false) { view -> openPrivacyPolicy(this@SubscribeActivity, view) }
            isBold = true
            applyLast()
            type = 0
            text = " "
            append(getString(R.string.subscribe_hint_text_2))
            create()
        }
        // With swiping off, the page changes only when ClickConsumer sets currentItem.
        binding.subscribeViewPager.setScrollable(false)
        // The array is typed View?, so null entries are skipped. Each click stream reports errors
        // to ClickErrorLogger.
        arrayOf<View?>(binding.backButton, binding.topBackground, binding.twoLayoutBackground).forEach {
            if (it == null) return@forEach
            it.clicks().subscribe(ClickConsumer(it, binding, this), ClickErrorLogger)
        }

        // Uses presenter.view, so that field must be assigned by this point.
        presenter.view.showLoading()
        val privilegesInfo = presenter.userService.getVipPrivilegeInfo()
        val subPrice = presenter.userService.fetchSubscriptionProducts()
        val subInfo = presenter.accountService.fetchUserSubscription()
        // zip emits once all three responses arrive. zipSubscribeData throws ApiException if any
        // one is not ok, which routes to PlainErrorConsumer. Requests run on the io scheduler and
        // results arrive on the main thread.
        Observable.zip(privilegesInfo, subPrice, subInfo,
            Function3<Response<VipPrivilegeBean>, Response<SubPriceGroup>, Response<UserSubInfo>, Response<SubscribeBean>> { t1, t2, t3 -> SubscribePresenter.zipSubscribeData(t1, t2, t3) })
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .let {
                // The same action object goes to both the success and the error consumer.
                val action = SubscribeDataHideLoadingAction(presenter)
                val disposable = it
                    .subscribe(VipInfoConsumer<SubscribeBean>(null, action, null, presenter),
                        PlainErrorConsumer(action, presenter)
                    )
                // The subscription is kept by the presenter through addDisposable, not by the
                // activity.
                presenter.addDisposable(disposable)
            }
    }

    /**
     * Starts the Play subscription for the product; payPoint names the membership it buys, and a
     * non-empty purchaseToken is the subscription it replaces.
     */
    fun paySubscription(productId: String, payPoint: String, purchaseToken: String) {
        showLoading()
        // An empty purchaseToken becomes null, so no replaced subscription is passed. The callback
        // carries productId and payPoint for the receipt.
        lazyHelper.value.pay(productId, null, SubscribeReceiptCallback(this, productId, payPoint), purchaseToken.ifEmpty { null })
    }

    override fun notifyVipStatusChanged() {

        // The event is posted before finish(), and finish() also clears the open gate.
        EventBus.getDefault().post(OnVipStatusChanged())
        finish()
    }

    class ClickConsumer(private val view: View, private val binding: ActivityVipSubscribeBinding, private val activity: SubscribeActivity) : Consumer<Unit> {
        override fun accept(t: Unit) {

            // Views are matched by equality against the binding fields; any other view does
            // nothing. backButton goes through finish(), which clears SubscribeGate.
            when (view) {
                // binding.topBackground selects page 0 and binding.twoLayoutBackground page 1, each with its matching title
                // string.
                binding.backButton -> activity.finish()
                binding.topBackground -> {
                    binding.subscribeViewPager.currentItem = 0
                    binding.subscribeTitle.text = activity.getString(R.string.subscribe_plus_title)
                }
                binding.twoLayoutBackground -> {
                    binding.subscribeViewPager.currentItem = 1
                    binding.subscribeTitle.text = activity.getString(R.string.subscribe_premium_title)
                }
            }
        }
    }
}
