/*
 * Builds a bottom dialog for picking a subscription price and wires its clicks. applyDialog stores
 * the dialog in binding, attaches adapter to the price list and routes row clicks to
 * onPriceItemClick, which leaves only the clicked price checked. The agreement and privacy links
 * each open /router/browser through ARouter with a title and a page address. Subscribe clicks go
 * to PriceSelectConsumer. It reads the checked row from adapter and agreementChecked from this
 * holder, so both must belong to the same holder instance.
 */
package app.room.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.member.plus.callback.PriceSelectListener
import app.ui.dialog.BindingDialog
import app.util2.ClickErrorLogger
import com.jakewharton.rxbinding3.view.clicks
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogPlusSubscribeBinding
import com.dramerex.android.feature.plus.adapter.PlusSubscribeDialogAdapter

class PlusSubscribeDialogHolder {
    var binding: BindingDialog<DialogPlusSubscribeBinding>? = null
    val adapter = PlusSubscribeDialogAdapter()

    /**
     * Starts true. PriceSelectConsumer passes it to onPriceSelected together with the chosen
     * price.
     */
    var agreementChecked = true

    /**
     * Builds the dialog (created, not shown): the price list picks one price, the agreement and
     * privacy links open their pages, and subscribe reports the checked price to the listener.
     */
    fun applyDialog(context: Context, listener: PriceSelectListener): PlusSubscribeDialogHolder {
        val dialog = BindingDialog(context, PlusSubscribeBindingInflater)
        binding = dialog
        dialog.create()
        // The dialog is shown right after create, before the list adapter and click handlers below
        // are attached.
        dialog.showAtBottom()
        dialog.binding.rvPrice.layoutManager = LinearLayoutManager(context)
        dialog.binding.rvPrice.adapter = adapter
        // The listener captures this holder, so onPriceItemClick changes the same adapter data
        // that PriceSelectConsumer later scans.
        adapter.setOnItemClickListener { quickAdapter, view, position -> onPriceItemClick(this, quickAdapter, view, position) }
        dialog.binding.tvUserAgreement.setOnClickListener { openUserAgreement(context, it) }
        dialog.binding.tvPrivacyPolicy.setOnClickListener { openPrivacyPolicy(context, it) }
        val subscribe = dialog.binding.btnSubscribe
        // Each subscribe click reaches PriceSelectConsumer, and errors on the click stream go to
        // ClickErrorLogger.
        subscribe.clicks().subscribe(PriceSelectConsumer(subscribe, this, listener), ClickErrorLogger)
        return this
    }

    companion object {
        /**
         * Reads the title from the given context's string resource and routes to /router/browser
         * with it and the terms page address.
         */
        fun openUserAgreement(context: Context, view: View) {
            val title = context.getString(R.string.user_agreement)
            ARouter.getInstance().build("/router/browser")
                .withString("title", title)
                .withString(
                    "url",
                    "https://policies.app.example/terms.html"
                )
                .navigation()
        }

        fun openPrivacyPolicy(context: Context, view: View) {
            val title = context.getString(R.string.privacy_policy)
            ARouter.getInstance().build("/router/browser")
                .withString("title", title)
                .withString(
                    "url",
                    "https://policies.app.example/privacy-policy.html"
                )
                .navigation()
        }

        /**
         * Unchecks every price, checks the one at position, then redraws through the adapter that
         * fired the click. For example, with three prices and position 2 the flags become false,
         * false, true. A position outside the data throws.
         */
        fun onPriceItemClick(holder: PlusSubscribeDialogHolder, adapter: BaseQuickAdapter<*, *>, view: View, position: Int){
            for (price in holder.adapter.data) {
                price.isChecked = false
            }
            holder.adapter.data[position].isChecked = true
            adapter.notifyDataSetChanged()
        }

    }
}
