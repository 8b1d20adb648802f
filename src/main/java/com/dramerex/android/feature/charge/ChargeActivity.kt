/*
 * Shows purchasable charge products in a three-column grid, lets the user pick one, and starts a
 * purchase through the presenter, with a price derived from the product's amount in hundredths.
 * When the billing helper reports a consumed purchase, the token is moved to the UI thread and
 * handed to the presenter for validation. Validations that fail are appended to a JSON list in
 * preferences, and onCreate retries that list when the user is logged in. Item clicks set
 * currentPosition, and requestCharge reads it. VIP status events refresh the balance and the
 * visibility of the get-VIP buttons.
 */
package com.dramerex.android.feature.charge

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityChargeBinding
import com.dramerex.android.databinding.HeaderChargeBinding
import com.dramerex.android.entity.dto.ValidateTransactionDTO
import com.dramerex.android.entity.response.ChargeProduct
import com.dramerex.android.event.OnVipStatusChanged
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding3.view.clicks
import app.helper.PreferencesStore
import app.helper.RichTextBuilder
import app.pay.billing.ConsumeCallback
import app.pay.billing.GooglePayManager
import app.model.user.AppUtils as UserManager
import app.charge.callback.ChargeView
import app.charge.callback.SubscribeConsumer
import app.util2.ClickErrorLogger
import app.util2.dpToPx
import app.util2.showToastIfNotEmpty
import java.math.BigDecimal
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import app.ext.activityViewBinding
import app.ext.showActivityTitle
import app.ext.throttleFirstClick
import timber.log.Timber

@Route(path = "/router/charge")
class ChargeActivity : AbsDaggerCompatActivity(), ChargeView, OnItemClickListener, ConsumeCallback {

    companion object {
        fun open(offset: Long) {
            ARouter.getInstance()
                .build("/router/charge")
                .withLong("offset", offset)
                .navigation()
        }

        fun start(offset: Long) = open(offset)
    }

    val binding: ActivityChargeBinding by activityViewBinding(ActivityChargeBinding::inflate)
    val adapter by lazy { ChargeAdapter() }
    lateinit var headerView: HeaderHolder
    val helper by lazy { GooglePayManager(this) }
    /**
     * Index into products used by requestCharge; it stays 0 until a click, so paying without a
     * selection buys the first product.
     */
    var currentPosition = 0
    var products: ArrayList<ChargeProduct> = arrayListOf()

    @Autowired
    @JvmField
    var offset: Long = 0

    @Inject
    lateinit var presenter: ChargePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything reads offset; until then the field holds its default of 0.
        ARouter.getInstance().inject(this)
        // The lateinit presenter must already be injected by the time this runs, or this access
        // throws.
        lifecycle.addObserver(presenter)
        showActivityTitle(R.string.charge_title, true)
        binding.recyclerview.run {
            layoutManager = GridLayoutManager(this@ChargeActivity, 3)
            adapter = this@ChargeActivity.adapter
        }
        adapter.run {
            setNewInstance(products)
            notifyDataSetChanged()
            headerView = HeaderHolder(this@ChargeActivity)
            // Clearing existing headers first keeps a second onCreate pass from stacking two
            // headers above the grid.
            if (hasHeaderLayout()) removeAllHeaderView()
            addHeaderView(headerView.root)
            setOnItemClickListener(this@ChargeActivity) //点击事件
        }

        binding.btnPay.run {
            // throttleFirstClick drops rapid repeat taps, so a burst of taps starts one charge
            // rather than several.
            clicks().throttleFirstClick().subscribe { requestCharge() }
        }

        refreshVipButtons()

        // The icon is scaled to a 12dp square without filtering so it fits inline with the tip
        // text.
        val icon_battery_drawable = getDrawable(R.mipmap.icon_buff_with_white) as BitmapDrawable
        val bitmap = Bitmap.createScaledBitmap(
            icon_battery_drawable.bitmap,
            dpToPx(12f).toInt(), dpToPx(12f).toInt(), false
        )

        // Builds the tip as the first string, a space, the icon, another space, then the second
        // string.
        val spanBuilder = RichTextBuilder(binding.chargeVipGroup.tvBuffTip)
        spanBuilder.append(getString(R.string.get_vip_with_buffs_1))
        spanBuilder.nextSpan()
        spanBuilder.align = 0
        spanBuilder.text = " "
        spanBuilder.appendImage(bitmap, 2)
        spanBuilder.nextSpan()
        spanBuilder.align = 0
        spanBuilder.text = " "
        spanBuilder.append(getString(R.string.get_vip_with_buffs_2))
        spanBuilder.build()

        // Either view may be null, hence the safe calls; click errors go to ClickErrorLogger
        // instead of breaking the stream.
        arrayOf(binding.btnGetVip, binding.chargeVipGroup.rechargeSendBuff).forEach {
            it?.clicks()?.subscribe(SubscribeConsumer<Unit>(it), ClickErrorLogger)
        }

        // retry the validation of purchases that could not be verified before
        val failed =
            PreferencesStore.getStringWithDefault(this, "meet_sp", "com.dramerex.failed_charge", "")
        var validateFailed = arrayListOf<ValidateTransactionDTO>()
        // A blank stored value means there are no pending validations.
        if (!failed.isBlank()) {
            Timber.d(failed)
            val failedData =
                Gson().fromJson<Any?>(
                    failed,
                    object : TypeToken<ArrayList<ValidateTransactionDTO>>() {}.type
                ) as ArrayList<ValidateTransactionDTO>
            validateFailed = failedData
        }
        // Each stored entry is retried only while logged in; this loop does not clear the stored
        // list.
        if (validateFailed.isNotEmpty()) {
            for (index in 0 until validateFailed.size) {
                if (UserManager.isLoggedIn()) {
                    presenter.validateToken(validateFailed[index])
                }
            }
        }
        presenter.fetchProduct()
    }

    @Subscribe
    fun onVipChanged(onVipStatusChanged: OnVipStatusChanged) {
        refreshVipButtons()
    }


    /**
     * With no products loaded the tap does nothing. The price is the amount in hundredths, cut
     * down to two decimals, for example 1999 becomes 19.99.
     */
    private fun requestCharge() {
        if (products.size > 0) {
            val product = products[currentPosition]
            helper.price = BigDecimal(product.payAmount)
                .divide(BigDecimal(100.toLong()))
                .setScale(2, BigDecimal.ROUND_DOWN)
                .toDouble()
            presenter.charge(product)
        }
    }

    /**
     * Clears the selected flag on every item, marks the tapped one, and shows its price on the pay
     * button, for example 500 shows as 5.00.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        adapter.data.forEach { (it as ChargeProduct).selected = false }
        products[i].selected = true
        binding.btnPay.text = getString(
            R.string.charge_pay_format,
            BigDecimal(products[i].payAmount)
                .divide(BigDecimal(100))
                .setScale(2)
                .toString()
        )
        // Stored so that requestCharge later buys the product the user tapped.
        currentPosition = i
        adapter.notifyDataSetChanged()
    }

    /**
     * The billing callbacks may arrive off the main thread, so both of them hop to the UI thread
     * before touching the presenter or showing a toast.
     */
    override fun onConsumed(purchasedToken: String) {
        runOnUiThread { validatePurchase(purchasedToken) }
    }

    override fun onConsumeFailed(error: String) {
        runOnUiThread { showErrorToast(error) }
    }


    private fun showErrorToast(error: String) {
        showToastIfNotEmpty(error)
        dismiss2()
    }

    private fun validatePurchase(purchasedToken: String) {
        presenter.validateToken(purchasedToken)
    }


    /**
     * Read-modify-write of the JSON list stored under "com.dramerex.failed_charge". Each call appends
     * one entry, and identical entries are not merged.
     */
    override fun saveFailedTransaction(validateTransactionDTO: ValidateTransactionDTO) {
        val failed =
            PreferencesStore.getStringWithDefault(this, "meet_sp", "com.dramerex.failed_charge", "")
        val validateFailed: ArrayList<ValidateTransactionDTO>
        if (!failed.isBlank()) {
            val failedData =
                Gson().fromJson<Any?>(
                    failed,
                    object : TypeToken<ArrayList<ValidateTransactionDTO>>() {}.type
                ) as ArrayList<ValidateTransactionDTO>
            validateFailed = failedData
            validateFailed.add(validateTransactionDTO)
        } else {
            validateFailed = arrayListOf()
            validateFailed.add(validateTransactionDTO)
        }
        // The whole list is serialised and written back each time, replacing the previous value.
        val json = Gson().toJson(validateFailed)
        PreferencesStore.putString(this, "meet_sp", "com.dramerex.failed_charge", json)
    }

    override fun showBalance(balance: Long) {
        // The balance is in hundredths, so 1234 shows as 12.34.
        headerView.binding.tvBalance.text = BigDecimal(balance).divide(BigDecimal(100)).setScale(2).toString()
    }

    /**
     * Both buttons are shown when memberType is blank or is neither "VIP" nor "SVIP". For example,
     * "VIP" hides both buttons, while "GOLD" shows them.
     */
    fun refreshVipButtons() {
        presenter.refreshBalance()
        binding.chargeVipGroup.rechargeSendBuff.visibility =
            if (UserManager.currentUser.memberType.isNullOrBlank() || ("VIP" != UserManager.currentUser.memberType && "SVIP" != UserManager.currentUser.memberType)) View.VISIBLE else View.GONE
        binding.btnGetVip.visibility =
            if (UserManager.currentUser.memberType.isNullOrBlank() || ("VIP" != UserManager.currentUser.memberType && "SVIP" != UserManager.currentUser.memberType)) View.VISIBLE else View.GONE
    }

    /**
     * Inflates the grid header without a parent. Its root is added to the adapter as the header,
     * and showBalance writes tvBalance, so headerView must be assigned in onCreate before any
     * balance arrives.
     */
    class HeaderHolder(context: Activity) {
        val binding: HeaderChargeBinding =
            HeaderChargeBinding.inflate(context.layoutInflater)
        var root: View = binding.root
    }
}
