/*
 * Shows the outcome of a payment, and is opened through ARouter by Navigator.launch. The extras
 * are injected into the @Autowired fields in onCreate, so those fields hold their defaults until
 * then. Clicks on both buttons go to PaymentResultClickListener. The failure case swaps the icon,
 * the text and which button is visible.
 */
package com.dramerex.android.feature.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ext.activityViewBinding
import app.ext.showTitleWithBack
import app.order.callback.PaymentResultClickListener
import app.util2.ClickErrorLogger
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityPaymentResultBinding
import com.jakewharton.rxbinding3.view.clicks
import timber.log.Timber

@Route(path = "/router/paymentResult")
class PaymentResultActivity : AbsCompatActivity() {
    companion object Navigator {
        /**
         * Launch payment result activity.
         */
        fun launch(
                isSucceeded: Boolean, orderNo: String, userId: Int, openOrderDetail: Boolean = true
                , openMessageDetail: Boolean = true
        ) {
            // The extra keys must match the @Autowired field names, because ARouter injects each
            // value into the field of the same name.
            ARouter.getInstance().build("/router/paymentResult")
                    .withBoolean("isSucceeded", isSucceeded)
                    .withBoolean("openOrderDetail", openOrderDetail)
                    .withBoolean("openMessageDetail", openMessageDetail)
                    .withString("orderNo", orderNo)
                    .withInt("userId", userId).navigation()
        }
    }

    @Autowired
    @JvmField
    var userId: Int = 0

    @Autowired
    @JvmField
    var isSucceeded: Boolean = true

    @JvmField
    @Autowired
    var orderNo: String = ""

    @JvmField
    @Autowired
    var openOrderDetail = true

    @JvmField
    @Autowired
    var openMessageDetail = true

    /**
     * The binding is created by the activityViewBinding delegate through BindingInflater.
     */
    private val binding: ActivityPaymentResultBinding by activityViewBinding(BindingInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before isSucceeded is read below, or its default of true would keep the success
        // layout.
        ARouter.getInstance().inject(this)
        showTitleWithBack(this, " ", true)

        // Null buttons are dropped; each click on a remaining button goes to the listener, and
        // stream errors go to ClickErrorLogger.
        for (view in arrayOf(binding.btnOrder, binding.btnEpal)
            .filterNotNull()) {
            view.clicks()
                    .subscribe(PaymentResultClickListener(view, binding, this), ClickErrorLogger)
        }
        // Only failure changes the layout: btnEpal is hidden, btnOrder is shown, and the error
        // icon and text replace the success ones.
        if (!isSucceeded) {
            binding.btnEpal.visibility = View.GONE
            binding.btnOrder.visibility = View.VISIBLE
            binding.ivPayment.setBackgroundResource(R.mipmap.icon_error_big)
            binding.tvPayment.text = this.getString(R.string.payment_failed)
        }

        Timber.d("onCreate openOrderDetail:%s", openOrderDetail)
    }

    /**
     * Inflates the binding; a missing view throws NullPointerException naming its resource.
     */
    private object BindingInflater : Function1<LayoutInflater, ActivityPaymentResultBinding> {
        override fun invoke(p1: LayoutInflater): ActivityPaymentResultBinding {
            // The binding's own inflate checks every required view and names a missing one.
            return ActivityPaymentResultBinding.inflate(p1)
        }
    }
}
