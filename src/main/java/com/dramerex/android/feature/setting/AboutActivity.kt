/*
 * Shows the About screen with a version label and a set of link buttons, and routes each tap to
 * its action. onCreate asks the Zendesk chat account provider for the agent status asynchronously
 * and stores the answer in isCustomerOnline, which the customer click reads later. A tap before
 * the callback arrives therefore sees false. Every clickable view gets its own AboutClickConsumer,
 * which picks the action by comparing that view with the binding's fields by identity. Small
 * separate classes carry the rating dialog's two actions and the offline dialog's report button.
 */
package com.dramerex.android.feature.setting

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import app.feature.rate.AppRateDialog
import app.model.user.AppUtils
import app.util2.ClickErrorLogger
import app.util2.openUrl
import app.util2.openUrlWithFallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityAboutBinding
import com.dramerex.android.entity.response.NimBean
import com.jakewharton.rxbinding3.view.clicks
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import app.ext.activityViewBinding
import app.ext.navigateRoute
import app.ext.showTitleWithBack
import io.reactivex.functions.Consumer
import zendesk.chat.Account
import zendesk.chat.AccountStatus
import zendesk.chat.Chat
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatEngine
import zendesk.messaging.MessagingActivity

@Route(path = "/router/About")
class AboutActivity : AbsCompatActivity() {
    private val binding by activityViewBinding(ActivityAboutBinding::inflate)

    /**
     * Written only by the account callback and read by AboutClickConsumer. It stays false if the
     * request fails, if a provider is missing, or if the callback has not run yet.
     */
    private var isCustomerOnline: Boolean = false

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleWithBack(this, " ", true)
        binding.run {
            version.text = "v4.9.0"
            // The safe calls skip the request when providers() or accountProvider() returns null,
            // which leaves the flag false.
            Chat.INSTANCE.providers()?.accountProvider()?.getAccount(
                object : ZendeskCallback<Account>() {
                    override fun onSuccess(account: Account?) {
                        // 获取客服在线状态
                        isCustomerOnline = account?.status == AccountStatus.ONLINE
                    }

                    // Errors are ignored, so the customer button falls back to the offline warning
                    // dialog.
                    override fun onError(error: ErrorResponse?) {
                    }
                }
            )
            // The customer entry and its divider are toggled together from
            // NimBean.couldCustomerService, read once at creation. A hidden customer view still
            // gets a click subscription below.
            customer.isVisible = NimBean.couldCustomerService
            customerLine.isVisible = NimBean.couldCustomerService

            // The order of this array does not matter, because each view's action is chosen in
            // AboutClickConsumer by identity.
            val filter = arrayOf(userArgeement, giveScore, customer, report, discord, email, facebook, twitter, ins, faq)

            for (view in filter) {
                // Skips any null entry so that only present views are subscribed.
                view ?: continue
                view
                    .clicks()
                    .subscribe(AboutClickConsumer(view, binding, this@AboutActivity), ClickErrorLogger)
            }
        }
    }

    /**
     * Keeps the tapped view, the binding and the activity so that one class can serve every
     * button. accept runs the branch whose binding field is that same view object.
     */
    private class AboutClickConsumer(
        private val view: View,
        private val binding: ActivityAboutBinding,
        private val activity: AboutActivity
    ) : Consumer<Unit> {
        override fun accept(t: Unit) {
            when {

                // The === checks match the exact view instance, and a view with no matching branch
                // does nothing.
                view === binding.faq -> {
                    navigateRoute("/router/reportFaq")
                }
                view === binding.userArgeement -> {
                    navigateRoute("/router/userAgreement")
                }
                view === binding.giveScore -> {
                    // GoRateAction and SendEmailAction are handed to the rating dialog as its two
                    // callbacks.
                    AppRateDialog().showRateDialog(activity, GoRateAction(activity), SendEmailAction(activity, view))
                }
                view === binding.customer -> {
                    // If the agent is online, Zendesk messaging opens with agent availability and
                    // the pre-chat form both disabled. Otherwise a non-cancelable warning offers
                    // the report screen instead.
                    if (activity.isCustomerOnline) {
                        val configuration = ChatConfiguration.builder()
                            .withAgentAvailabilityEnabled(false)
                            .withPreChatFormEnabled(false)
                            .build()
                        MessagingActivity.builder()
                            .withEngines(ChatEngine.engine())
                            .show(activity, configuration)
                    } else {
                        AlertDialog.Builder(activity, R.style.Epal_Dialog)
                            .setTitle(activity.getString(R.string.dialog_warning))
                            .setMessage(activity.getString(R.string.custom_server_offline_hint))
                            .setNegativeButton(activity.getString(R.string.cancel), null)
                            .setPositiveButton(activity.getString(R.string.report), ReportDialogListener)
                            .setCancelable(false)
                            .show()
                    }
                }
                view === binding.ins -> {
                    // The app scheme from ins_main_scheme is tried first, with the web page as the
                    // fallback. The twitter branch follows the same pattern.
                    activity.openUrlWithFallback(
                        url = activity.getString(R.string.ins_main_scheme),
                        fallbackUrl = activity.getString(R.string.ins_main_page)
                    )
                }

                view === binding.facebook -> {
                    try {
                        var address = ""
                        // getPackageInfo throws when the package is not installed, and the catch
                        // then opens the fb_main_page address directly.
                        val info = activity.packageManager.getPackageInfo("com.facebook.katana", 0)
                        val versionCode = info.versionCode
                        // Chooses between two deep-link formats by the installed app's
                        // versionCode. Either one is still opened with the web page as the
                        // fallback.
                        address = if (versionCode >= 3002850) {
                            "fb://facewebmodal/f?href=https://www.facebook.com/sample-page-100000000000000"
                        } else {
                            "fb://page/100000000000000"
                        }
                        activity.openUrlWithFallback(
                            url = address,
                            fallbackUrl = activity.getString(R.string.fb_main_page)
                        )
                    } catch (e: Exception) {
                        activity.openUrl(activity.getString(R.string.fb_main_page))
                    }
                }
                view === binding.twitter -> {
                    activity.openUrlWithFallback(
                        url = activity.getString(R.string.twi_main_scheme),
                        fallbackUrl = activity.getString(R.string.twi_main_page)
                    )
                }
                view === binding.discord -> {
                    activity.openUrl("https://discord.com/invite/sample-community")
                }
                view === binding.email -> {
                    // ACTION_SENDTO with a bare mailto: URI targets email apps and pre-fills the
                    // recipient from support_email_address. startActivity throws
                    // ActivityNotFoundException if no app can handle it.
                    with(Intent(Intent.ACTION_SENDTO)) {
                        data = Uri.parse("mailto:")
                        putExtra(Intent.EXTRA_EMAIL, arrayOf(activity.getString(R.string.support_email_address)))
                        activity.startActivity(this)
                    }
                }
                view === binding.report -> {
                    navigateRoute("/router/report")
                }
            }
        }

    }

    /**
     * A function object, so the rating dialog can hold this callback and call it later. It
     * delegates to AppUtils.openAppMarket with the activity.
     */
    class GoRateAction(private val activity: AboutActivity): () -> Unit{
        override fun invoke() {
            AppUtils.openAppMarket(activity)
        }
    }

    /**
     * Builds the same email intent as the email button. The address is read through the view's
     * context instead of the activity.
     */
    class SendEmailAction(private val activity: AboutActivity, private val view: View): () -> Unit {
        override fun invoke() {
            with(Intent(Intent.ACTION_SENDTO)) {
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf(view.context.getString(R.string.support_email_address)))
                activity.startActivity(this)
            }
        }
    }

    /**
     * A stateless singleton, so one instance serves every offline dialog. It ignores the dialog
     * and which arguments because it is set only on the positive button.
     */
    object ReportDialogListener: DialogInterface.OnClickListener{
        override fun onClick(dialog: DialogInterface?, which: Int) {
            navigateRoute("/router/report")
        }
    }
}
