/*
 * Shows a subscription price dialog and, on the owner's ON_DESTROY event, dismisses any open
 * dialogs and drops their references. The subscription dialog holder is built on the first
 * showSubscribeDialog call and reused on later calls. Each call then refreshes the holder's
 * agreement flag, price list and header styling before showing it.
 */
package com.dramerex.android.feature.plus.manager

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.member.plus.callback.MessageListener
import app.member.plus.callback.PriceSelectListener
import app.room.dialog.PlusSubscribeDialogHolder
import app.room.dialog.UpgradePlusDialog
import com.dramerex.android.R
import com.dramerex.android.entity.response.SubPrice
import timber.log.Timber

/**
 * The context and subscribeListener fields must be set before showSubscribeDialog runs, or the
 * first access throws because they are lateinit.
 */
class PlusDialogManager : LifecycleObserver {
    lateinit var context: Context

    /**
     * Plus会员订阅对话框
     */
    var plusDialog: PlusSubscribeDialogHolder? = null

    lateinit var subscribeListener: PriceSelectListener

    var premiumDialog: UpgradePlusDialog? = null

    lateinit var pendingDialog: MessageListener

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner?) {
        Timber.d("owner?.lifecycle:%s", owner?.lifecycle.toString())
        // The binding is dismissed and then cleared along with the holder, so the next
        // showSubscribeDialog call builds a fresh holder instead of reusing a destroyed one.
        if (plusDialog != null && plusDialog!!.binding != null) {
            plusDialog!!.binding!!.dismiss()
            plusDialog!!.binding = null
            plusDialog = null
        }
        // The premium dialog is torn down in the same dismiss-then-clear order as the subscription
        // dialog.
        if (premiumDialog != null && premiumDialog!!.bindingRef != null) {
            premiumDialog!!.bindingRef!!.dismiss()
            premiumDialog!!.bindingRef = null
            premiumDialog = null
        }
    }

    /**
     * 显示订阅套餐
     */
    fun showSubscribeDialog(list: List<SubPrice>, isPlus: Boolean) {
        // The context and listener are read only when the holder is created, so changing them
        // after the first call does not affect the cached dialog.
        if (plusDialog == null) {
            plusDialog =
                PlusSubscribeDialogHolder().applyDialog(
                    context,
                    subscribeListener
                )
        }
        plusDialog?.apply {
            // The agreement checkbox starts checked for the plus variant and unchecked for the
            // premium variant.
            this.agreementChecked = isPlus
            adapter.setList(list)
            binding?.apply {
                // For example, isPlus true selects the plus title, the plus tag and the
                // 11accc-to-00b389 header gradient, and false selects the premium set.
                if (isPlus) {
                    binding.tvTitle.text = context.getString(R.string.subscribe_plus)
                    binding.ivTag.setImageResource(R.mipmap.icon_plus_tag1)
                    binding.clHead.setBackgroundResource(R.drawable.shape_11accc_to_00b389_top_r_8)
                } else {
                    binding.tvTitle.text = context.getString(R.string.subscribe_premium)
                    binding.ivTag.setImageResource(R.mipmap.icon_svip_tag_subscribe)
                    binding.clHead.setBackgroundResource(R.drawable.shape_8d65ea_to_5a28cf_top_r_8)
                }

            }
        }
        // Showing comes after the list and header are filled in, and nothing is shown if the
        // holder has no binding.
        plusDialog?.binding?.show()
    }

}
