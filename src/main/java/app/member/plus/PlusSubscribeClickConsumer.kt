/*
 * Reacts to a click on one of two views of the subscribe activity, chosen by comparing clickedView
 * with the binding's views. The subscribe button shows loading and fetches subscription products
 * on the io scheduler, handing results to SubPriceGroupConsumer and errors to
 * SubscribeErrorConsumer on the main thread; both get PlusHideLoadingAction as their completion.
 * The upgrade button either shows a hint toast for two subscription sources, or builds the upgrade
 * dialog once, caches it as premiumDialog in the dialog manager, refreshes its price, tips and
 * unit from the banner data and shows it.
 */
package app.member.plus

import android.view.View
import app.ext.fetchSubscriptionProducts
import app.helper.RichTextBuilder
import app.room.dialog.UpgradePlusClickHandler
import app.room.dialog.UpgradePlusDialog
import app.ui.dialog.BindingDialog
import app.util2.ClickErrorLogger
import app.util2.showToast
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogUpgradePlusSubscribeBinding
import com.dramerex.android.feature.plus.PlusSubscribeActivity
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * The emitted item is never read; the behaviour depends only on which view this instance was built
 * with.
 */
class PlusSubscribeClickConsumer<T>(private val clickedView: View, private val activity: PlusSubscribeActivity) : Consumer<T> {

    override fun accept(it: T) {
        // A clickedView matching neither binding view falls through the when and does nothing.
        when(clickedView){
            activity.binding.tvSubscribePlus -> {
                activity.presenter.run {
                    view.showLoading()
                    // The same action instance is given to both the success and the error consumer
                    // as their completion callback.
                    val onComplete = PlusHideLoadingAction(this)
                    // Work runs on the io scheduler and results arrive on the main thread, where
                    // the consumers can touch views. The subscription is kept through
                    // addDisposable.
                    userService.fetchSubscriptionProducts()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            SubPriceGroupConsumer(null, onComplete, null, this@run),
                            SubscribeErrorConsumer(onComplete, this@run)
                        ).also { addDisposable(it) }
                }
            }
            activity.binding.tvUpgradePlus -> {

                // Reads index 0 of bannerAdapter.data, and the else branch below also reads index
                // 1, so fewer than two banner items throws IndexOutOfBoundsException.
                val subSourceType = activity.bannerAdapter.data[0].subSourceType
                // For APPLE and PAYPAL sources only a hint toast appears and no dialog opens;
                // every other value goes to the dialog.
                if (subSourceType=="APPLE") {

                    showToast(activity,R.string.sub_apple_client_hint)
                }else if(subSourceType=="PAYPAL"){
                    showToast(activity,R.string.sub_paypel_client_hint)

                }else{
                    // The price type comes from the first banner item, while price, product id and
                    // bonus come from the second.
                    val priceType=activity.bannerAdapter.data[0].priceType
                    val memberTypeBuff=activity.bannerAdapter.data[1].memberTypeBuff
                    val productId=activity.bannerAdapter.data[1].productId
                    val giveBuff=activity.bannerAdapter.data[1].giveBuff

                    activity.dialogManager.run {

                        // The dialog is built and wired only when premiumDialog is null; later
                        // clicks reuse it and only refresh its contents below.
                        if(premiumDialog==null){
                            val dialog = UpgradePlusDialog()
                            val dialogContext = context
                            // pendingDialog is captured here and passed to the subscribe button's
                            // click handler.
                            val listener = pendingDialog
                            dialog.context = dialogContext
                            val bindingDialog = BindingDialog(dialogContext, DialogUpgradePlusSubscribeBinding::inflate)
                            dialog.bindingRef = bindingDialog
                            bindingDialog.create()
                            bindingDialog.setupWindow()
                            bindingDialog.setBackgroundColorRes(R.color.transparent)
                            bindingDialog.setCloseView(R.id.iv_close_upgrade_subscribe_plus_dialog)
                            bindingDialog.window?.setDimAmount(0.85f)
                            bindingDialog.setMargins(8, 8, 8, 8)
                            // A null entry means the binding view is missing; it is skipped, so no
                            // clicks are subscribed for it.
                            val views = arrayOf<View?>(dialog.bindingRef?.binding?.btnSubscribe)
                            for (view in views) {
                                if (view != null) {
                                    // Each click goes to UpgradePlusClickHandler with the captured
                                    // listener and dialog, and stream errors go to
                                    // ClickErrorLogger.
                                    view.clicks().subscribe(UpgradePlusClickHandler(view, listener, dialog), ClickErrorLogger)
                                }
                            }
                            // Hint text with clickable agreement and privacy links
                            val hint = RichTextBuilder(dialog.bindingRef?.binding?.tvAgreement)
                            hint.append(dialogContext.getString(R.string.subscribe_hint_text))
                            hint.append(" ")
                            hint.append(dialogContext.getString(R.string.user_agreement))
                            // The agreement and privacy links open through UpgradePlusDialog with
                            // the dialog context, using the same colour for both spans.
                            hint.setClickSpan(dialogContext.getColor(R.color.color_a67fff_all), false) { view ->
                                UpgradePlusDialog.openUserAgreement(dialogContext, view)
                            }
                            hint.setBold()
                            hint.append(", ")
                            hint.append(dialogContext.getString(R.string.privacy_policy))
                            hint.setClickSpan(dialogContext.getColor(R.color.color_a67fff_all), false) { view ->
                                UpgradePlusDialog.openPrivacyPolicy(dialogContext, view)
                            }
                            hint.setBold()
                            hint.append(" ")
                            hint.append(dialogContext.getString(R.string.subscribe_hint_text_2))
                            hint.create()
                            // Stored only after setup finishes; if any step above throws,
                            // premiumDialog stays null and the next click rebuilds the dialog.
                            premiumDialog = dialog
                        }
                        premiumDialog?.let {dialog->
                            dialog.title = productId
                            dialog.bindingRef?.let { bindingDialog ->
                                val binding = bindingDialog.binding
                                // memberTypeBuff is divided by 100 before formatting, so 999
                                // becomes 9.99 in the price string.
                                binding.tvPrice.text =
                                    "${dialog.context.getString(R.string.dialog_subscribe_price, memberTypeBuff.toFloat()/100.0 )}"
                                // A new builder rebuilds the tips each time, placing the icon
                                // between the two tip strings.
                                val tips = RichTextBuilder(binding.tvTips)
                                tips.append(dialog.context.getString(R.string.plus_upgrade_tips1))
                                tips.appendImage(R.mipmap.icon_buff_with_white,2)
                                // giveBuff is formatted as a float without the division by 100
                                // used for the price.
                                tips.append(dialog.context.getString(R.string.plus_upgrade_tips2,giveBuff.toFloat()))
                                tips.create()

                                // Any priceType other than the three listed leaves the unit text
                                // empty.
                                binding.tvUnit.text =
                                    when(priceType){
                                        "SUB_SEASON"->dialog.context.getString(R.string.season_unit)
                                        "SUB_MONTH"->dialog.context.getString(R.string.month_unit)
                                        "SUB_YEAR"->dialog.context.getString(R.string.year_unit)
                                        else->""
                                    }
                            }
                        }
                        // Shown on every click, whether the dialog was just built or reused.
                        premiumDialog?.bindingRef?.show()



                    }


                }
            }
        }
    }
}
