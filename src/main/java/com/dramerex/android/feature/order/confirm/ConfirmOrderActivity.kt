/*
 * Confirms and pays for an order of one skill. onCreate injects the route extras, wires the
 * buttons, sets up the friend pager and starts three independent requests: the skill, the unused
 * coupons and the seller's online status, each answered through consumers built on the presenter.
 * The user's choices (rounds, coupon, promo code, friend) live in private fields, and updateView
 * recomputes the price from them after each change. Paying zips the new order with a wallet fetch,
 * and the payment dialog's listener callbacks end the screen.
 */
package com.dramerex.android.feature.order.confirm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ext.activityViewBinding
import app.ext.fetchWallet
import app.feature.order.confirm.callback.ConfirmErrorConsumer
import app.feature.order.confirm.callback.ConfirmOrderDetailConsumer
import app.feature.order.confirm.callback.ConfirmOrderErrorConsumer
import app.feature.order.confirm.callback.ConfirmOrderFailureConsumer
import app.feature.order.confirm.callback.ConfirmOrderHideLoadingAction
import app.feature.order.confirm.callback.ConfirmOrderView
import app.feature.order.confirm.callback.PlaceOrderHideLoadingAction
import app.feature.order.confirm.callback.CouponErrorConsumer
import app.feature.order.confirm.callback.CouponListConsumer
import app.feature.order.confirm.callback.OnlinePunishmentConsumer
import app.feature.order.confirm.callback.ConfirmSkillConsumer
import app.order.pay.PaymentDialog
import app.order.pay.PaymentListener
import app.order.tip.NumberFormatter
import app.util2.ClickErrorLogger
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityConfirmOrderBinding
import com.dramerex.android.entity.dto.CouponQueryDTO
import com.dramerex.android.entity.dto.OrderDTO
import com.dramerex.android.entity.dto.SimpleSkillDTO
import com.dramerex.android.entity.dto.SimpleUserDTO
import com.dramerex.android.entity.response.Coupon
import com.dramerex.android.entity.response.Order
import com.dramerex.android.entity.response.PromoCode
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.entity.response.SkillService
import com.dramerex.android.entity.response.User
import com.dramerex.android.entity.vo.ChooseUser
import com.dramerex.android.event.OnSelectFriendEvent
import com.dramerex.android.feature.order.PaymentResultActivity
import com.dramerex.android.feature.order.friend.ChooseFriendPagerAdapter
import com.dramerex.android.feature.order.promo.PromoCodeActivity
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

/**
 * Confirms an order of one of an e-pal's skills: the service, the rounds, a coupon or a promo
 * code, and the friend it is for. Opened with "user", "skillId" and optionally "skillServiceId",
 * "shareCode" and "isFormMessage".
 */
@Route(path = "/router/confirmOrder")
class ConfirmOrderActivity : AbsDaggerCompatActivity(), ConfirmOrderView, PaymentListener {

    /**
     * Every request here goes through this presenter, which also holds their disposables.
     */
    @Inject
    lateinit var presenter: ConfirmOrderPresenter

    @Inject
    lateinit var numberFormatter: NumberFormatter

    /**
     * The seller whose skill is ordered. While it is null, the friend tabs and the online status
     * query are skipped.
     */
    @Autowired
    @JvmField
    var user: User? = null

    @Autowired
    @JvmField
    var skillId: Int = 0

    /**
     * Stays 0 when the extra is absent, and skillService is then null unless a service has id 0.
     */
    @Autowired(name = "skillServiceId")
    @JvmField
    var serviceId: Int = 0

    @Autowired
    @JvmField
    var shareCode: String? = null

    /**
     * When true, the result page after payment is told not to open the message detail.
     */
    @Autowired(name = "isFormMessage")
    @JvmField
    var fromChat: Boolean = false

    val binding by activityViewBinding(ActivityConfirmOrderBinding::inflate)

    /**
     * Until this is set, updateView draws nothing and placeOrder does nothing.
     */
    var skill: Skill? = null

    /** The service of the skill being ordered, the one serviceId names. */
    val skillService: SkillService?
        get() = skill?.serviceList?.firstOrNull { it.id == serviceId }

    var order: Order? = null

    /** The user's unused coupons, as the coupon request returned them. */
    val coupons = ArrayList<Coupon>()

    /**
     * The coupon picked on the coupon screen. Its cardPrice is taken off the total.
     */
    private var coupon: Coupon? = null
    /**
     * Its amount is taken off the total as well as the coupon's.
     */
    private var promoCode: PromoCode? = null
    /**
     * Null means the order is for the user themselves.
     */
    private var friend: ChooseUser? = null
    /**
     * Never drops below 1, because changeRounds clamps it.
     */
    private var rounds = 1

    /** Built on first payment, so a screen left before paying never builds the dialog. */
    val paymentPanel: PaymentDialog by lazy {
        PaymentDialog().apply { initViews(this@ConfirmOrderActivity) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before user is read below, since it fills user from the route extras.
        ARouter.getInstance().inject(this)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        binding.btnMinus.clicks().subscribe({ changeRounds(-1) }, ClickErrorLogger)
        binding.btnPlus.clicks().subscribe({ changeRounds(1) }, ClickErrorLogger)
        binding.couponLayout.clicks().subscribe({
            // Passes the current choice and the loaded list. The pick comes back in
            // onActivityResult under REQUEST_COUPON.
            ARouter.getInstance().build("/router/chooseCoupon")
                .withParcelable("selectedCoupon", coupon)
                .withParcelableArrayList("coupons", coupons)
                .navigation(this, REQUEST_COUPON)
        }, ClickErrorLogger)
        binding.promoCodeLayout.clicks().subscribe({
            startActivityForResult(Intent(this, PromoCodeActivity::class.java), REQUEST_PROMO_CODE)
        }, ClickErrorLogger)
        binding.btnPay.clicks().subscribe({ placeOrder() }, ClickErrorLogger)

        // With no user, the friend pager gets no adapter.
        user?.let {
            binding.friendPager.adapter = ChooseFriendPagerAdapter(
                supportFragmentManager,
                arrayOf(getString(R.string.following), getString(R.string.fans)),
                it, it.userId, 0
            )
            binding.friendTabs.setupWithViewPager(binding.friendPager)
        }

        // The three requests run independently, with no fixed order of completion.
        loadSkill()
        loadCoupons()
        loadOnlineStatus()
    }

    private fun loadSkill() {
        showLoading()
        // The share code goes with the skill request when one was passed.
        val dto = SimpleSkillDTO(skillId).also { it.shareCode = shareCode }
        // One hide-loading action is shared by the success and error consumers, so the spinner
        // closes either way.
        val done = ConfirmOrderHideLoadingAction(presenter)
        presenter.addDisposable(
            presenter.config.getSkill(dto)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ConfirmSkillConsumer(null, done, null, presenter), ConfirmErrorConsumer(done, presenter))
        )
    }

    private fun loadCoupons() {
        presenter.addDisposable(
            presenter.store.listCoupons(CouponQueryDTO("UNUSED"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(CouponListConsumer<Any>(null, null, null, presenter), CouponErrorConsumer<Throwable>(null, presenter))
        )
    }

    private fun loadOnlineStatus() {
        // With no seller there is no status to query.
        val userId = user?.userId ?: return
        presenter.addDisposable(
            presenter.store.queryOnlinePunishmentStatus(SimpleUserDTO(userId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(OnlinePunishmentConsumer<Any>(null, null, null, presenter), ConfirmOrderErrorConsumer<Throwable>(null, presenter))
        )
    }

    /**
     * Places the order and reads the wallet together; the detail consumer then opens payment, or
     * the result page for a free order.
     */
    private fun placeOrder() {
        // Returns before any spinner when the skill or its service is missing, the same case in
        // which updateView disables the pay button.
        val service = skillService ?: return
        showLoading()
        val dto = OrderDTO().also {
            // Falls back to the route's skillId until the skill has loaded.
            it.productId = skill?.id ?: skillId
            it.serviceId = service.id
            it.num = rounds
            // Null coupon, promo code or friend leaves the matching field null in the DTO.
            it.couponId = coupon?.id
            it.promoCode = promoCode?.code
            it.friendId = friend?.userId
            it.shareCode = shareCode
        }
        val done = PlaceOrderHideLoadingAction(presenter)
        // zip emits only once both addOrder and the wallet fetch have answered. An error from
        // either goes to the failure consumer, and the detail consumer then gets nothing.
        presenter.addDisposable(
            Observable.zip(
                presenter.service.addOrder(dto),
                presenter.repository.fetchWallet(),
                BiFunction<Response<Order>, Response<*>, Response<*>> { o, w -> ConfirmOrderPresenter.zipOrderAndWallet(o, w) }
            )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ConfirmOrderDetailConsumer<Any>(null, done, null, presenter), ConfirmOrderFailureConsumer<Throwable>(done, presenter))
        )
    }

    private fun changeRounds(delta: Int) {
        // For example, pressing minus at 1 gives 0, which is clamped back to 1.
        rounds = (rounds + delta).coerceAtLeast(1)
        updateView()
    }

    /**
     * Shows the skill, the chosen service and the price of the rounds less the coupon or promo
     * code.
     */
    fun updateView() {
        val skill = skill ?: return
        // A blank name falls back to productName.
        binding.tvGameName.text = if (skill.name.isNullOrBlank()) skill.productName else skill.name
        binding.tvNickname.text = user?.nickname
        val service = skillService
        binding.tvServiceName.text = service?.serviceName
        binding.tvRounds.text = rounds.toString()
        // A matching service's price takes the place of the skill's base price.
        val unitPrice = service?.price ?: skill.price
        val discount = (coupon?.cardPrice ?: 0L) + (promoCode?.amount ?: 0L)
        // Prices are in hundredths and shown divided by 100. For example, unit 1500, 2 rounds and
        // a 500 coupon give 2500. Unit 300, 1 round and a 500 coupon give -200, which is clamped
        // to 0.
        val total = (unitPrice * rounds - discount).coerceAtLeast(0L)
        binding.tvUnitPrice.text = numberFormatter.divideToString(unitPrice, 100)
        binding.tvTotalPrice.text = numberFormatter.divideToString(total, 100)
        // With no coupon picked, the text tells whether any unused coupon was loaded.
        binding.tvCoupon.text = coupon?.let { "-" + numberFormatter.divideToString(it.cardPrice, 100) }
            ?: getString(if (coupons.isEmpty()) R.string.no_coupon_available else R.string.choose_coupon)
        binding.tvPromoCode.text = promoCode?.code ?: getString(R.string.enter_promo_code)
        // Pay stays disabled until serviceId matches a service of the loaded skill.
        binding.btnPay.isEnabled = service != null
    }

    /**
     * 1: no coupon to use; 2: coupons to choose from.
     */
    fun showCouponEntrance(type: Int) {
        // Any type other than 2 disables the entrance.
        binding.couponLayout.isEnabled = type == 2
        binding.tvCoupon.text = getString(if (type == 2) R.string.choose_coupon else R.string.no_coupon_available)
    }

    @Subscribe
    fun onSelectFriendEvent(event: OnSelectFriendEvent) {
        // A null choice resets the label to ordering for oneself.
        friend = event.choosedUser
        binding.tvFriend.text = friend?.nickname ?: getString(R.string.order_for_myself)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result keeps the previous coupon or promo code.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_COUPON -> coupon = data.getParcelableExtra("coupon")
            REQUEST_PROMO_CODE -> promoCode = data.getParcelableExtra("promoCode")
        }
        updateView()
    }

    override fun onPaymentDismissed() {
        // Dismissing the payment dialog ends the whole confirm screen.
        finish()
    }

    /** Paid from the balance: the result page, as a free order opens it. */
    override fun onPaySucceeded(orderNo: String) {
        // The seller id is 0 if the skill never loaded.
        PaymentResultActivity.launch(true, orderNo, skill?.userId ?: 0, openMessageDetail = !fromChat)
        finish()
    }

    companion object {
        private const val REQUEST_COUPON = 101
        private const val REQUEST_PROMO_CODE = 102

        fun closeOnlineTips(binding: ActivityConfirmOrderBinding, view: View) {
            binding.onlineTipsLayout.visibility = View.GONE
        }

        fun closePunishmentTips(binding: ActivityConfirmOrderBinding, view: View) {
            binding.onlineTipsLayout.visibility = View.GONE
        }
    }
}
