package app.room.dialog

import android.content.Context
import android.view.View
import app.ui.dialog.BindingDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogPlusSubscribeBinding
import com.dramerex.android.feature.plus.adapter.PlusSubscribeDialogAdapter

class PlusSubscribeDialogHolder {
    var binding: BindingDialog<DialogPlusSubscribeBinding>? = null
    val adapter = PlusSubscribeDialogAdapter()

    /**
     * Starts as accepted and is passed along with the chosen price.
     */
    var agreementChecked = true

    companion object {
        fun openUserAgreement(context: Context, view: View) {
            val title = context.getString(R.string.user_agreement)
            // Opens the browser route with a localized title and the fixed terms page.
            ARouter.getInstance().build("/router/browser")
                .withString("title", title)
                .withString(
                    "url",
                    "https://policies.app.example/terms.html"
                )
                .navigation()
        }

        /**
         * Same route as openUserAgreement, with the privacy policy title and page.
         */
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
         * Leaves exactly one price checked: all are cleared, then the one at position is set.
         * position must be a valid index into holder.adapter.data.
         */
        fun onPriceItemClick(holder: PlusSubscribeDialogHolder, adapter: BaseQuickAdapter<*, *>, view: View, position: Int){
            for (price in holder.adapter.data) {
                price.isChecked = false
            }
            holder.adapter.data[position].isChecked = true
            // Refreshes the whole list, because every row's check state may have changed.
            adapter.notifyDataSetChanged()
        }

    }
}
