/*
 * Shows the full detail of one Transation passed in through the router. ARouter injects the
 * transation field, and onCreate then reads it to fill the header, the order or trade number, the
 * payment method, the time, and the amount, whose sign is shown separately. Injection must happen
 * before binding starts, or the lateinit access throws.
 */
package com.dramerex.android.feature.wallet

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityTransationDetailBinding
import com.dramerex.android.entity.response.Transation
import app.ext.activityViewBinding
import app.ext.loadImageWithFallback
import app.ext.showTitleWithBackDefault
import app.model.user.AppUtils
import java.math.BigDecimal

@Route(path = "/router/transationDetail")
class TransationDetailActivity : AbsCompatActivity() {

    @Autowired
    lateinit var transation: Transation

    private val binding by activityViewBinding(ActivityTransationDetailBinding::inflate)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ARouter.getInstance()
            .inject(this)

        // Passing a single space keeps the back button while showing an effectively empty title.
        showTitleWithBackDefault(" ")

        with(binding) {
            // Charges show the item name in the header. Other records show the nickname and the
            // headImg avatar.
            if (transation.isCharage()){
                ivAvatar.setImageResource(R.mipmap.ic_coupon_buff)
                tvName.text = transation.item
            }else{
                ivAvatar.loadImageWithFallback(transation.headImg, R.mipmap.ic_coupon_buff)
                tvName.text = transation.nickname
            }

            tvItem.text = transation.item

          // A null or blank bizNum falls through to the trade number, which gets its own label.
          if (transation.bizNum?.isNotBlank() == true) {
                tvOrderNumberTitle.text = getString(R.string.menu_order)
                tvOrderNumber.text = transation.bizNum
            } else {
                tvOrderNumberTitle.text = getString(R.string.menu_Trade)
                tvOrderNumber.text = transation.tradeNo
            }
            // Matching is case-insensitive, so "Apple" and "APPLE" both show a dash instead of the
            // method name.
            when (transation.payment.lowercase()) {
                "paypel" -> {
                    tvPayment.text = "-"
                }
                "apple" -> {
                    tvPayment.text = "-"
                }
                else -> {
                    tvPayment.text = "${transation.payment}"
                }
            }
            tvTime.text = AppUtils.formatDateTimeWithSeconds(transation.time)
            // The number itself stays unsigned, so 250 shows as 2.50, while tvSymbol below carries
            // the + or -.
            tvAmount.text =
                BigDecimal(transation.amount).divide(BigDecimal(100)).setScale(2).toString()
            if (transation.isIncome()) {
                tvSymbol.text = "+"
            } else {
                tvSymbol.text = "-"
            }
        }
    }


}
