/*
 * Dispatches taps on the Me screen's menu entries to route navigation, an in-app browser page, a
 * support chat or an offline notice, matching the captured view against the binding. Most branches
 * only navigate. The customer entry also rewrites a per-user list of stored dates in preferences
 * and hides its hint badge, and the overview entry hides its badge before navigating. Which
 * support path opens depends on the fragment's customerOnline flag at tap time. accept expects
 * Unit, and a view outside these branches does nothing.
 */
package app.feature.me.callback

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ext.buildThemeParam
import app.helper.PreferencesStore
import app.model.user.AppUtils
import app.util.CommonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.databinding.FragmentMeBinding
import com.dramerex.android.entity.vo.CustomerHint
import com.dramerex.android.feature.me.MeFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.functions.Consumer
import java.util.Date
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatEngine
import zendesk.messaging.MessagingActivity

/**
 * me menu click consumer
 * */
class MeMenuClickConsumer(
    private val view: View,
    private val binding: FragmentMeBinding,
    private val fragment: MeFragment,
) : Consumer<Any> {
    override fun accept(it: Any) {
        it as Unit
        when (view) {
            binding.storeRating -> {
                //店铺
                CommonUtils.navigateRoute("/router/merchantStore", "path", "/router/merchantStore")
            }
            binding.gameLayout -> {
                CommonUtils.navigateRoute("/router/games", "path", "/router/games")
            }
            binding.storeLevel -> {
                //积分
                CommonUtils.navigateRoute("/router/merchantIntegral", "path", "/router/merchantIntegral")
            }
            binding.businessLayout -> {
                //生意助手
                CommonUtils.navigateRoute("/router/merchantBusiness", "path", "/router/merchantBusiness")
            }
            binding.marketEnter -> {
                CommonUtils.navigateRoute("/router/epalPromotions", "path", "/router/epalPromotions")
            }
            binding.customerEnter -> {
                // The stored dates are rewritten only while the hint badge is showing. Once the
                // badge is hidden, the tap goes straight to the navigation below.
                if (binding.customerHint.visibility == View.VISIBLE) {
                    val ctx = fragment.requireActivity()
                    val userId = AppUtils.getUserId()
                    var customerHint: ArrayList<CustomerHint> = arrayListOf()
                    // An empty or blank stored value leaves the list empty, so the current user is
                    // appended as the only entry.
                    PreferencesStore.getString(ctx, "meet_sp", "com.dramerex.customer_monday", "").let { data ->
                        if (!data.isBlank()) {
                            val type = object : TypeToken<ArrayList<CustomerHint>>() {}.type
                            customerHint =
                                CommonUtils.parseJson(data, type) as ArrayList<CustomerHint>

                            // Every entry with the current user's id is updated, so duplicate
                            // entries for the same id all get the new date.
                            customerHint.forEach {
                                if (it.userId == userId) {
                                    it.nextMondayTime =
                                        AppUtils.getNextWeekMonday(Date()).toLong()
                                }
                            }
                        }
                    }
                    // record next week's Monday for the current user
                    if (customerHint.none { it.userId == userId }) customerHint.add(
                        CustomerHint(
                            userId,
                            AppUtils.getNextWeekMonday(Date()).toLong()
                        )
                    )

                    // The whole list, including any appended entry, replaces the previous stored
                    // value.
                    val dataStr = Gson().toJson(customerHint)

                    PreferencesStore.putString(
                        ctx,
                        "meet_sp",
                        "com.dramerex.customer_monday",
                        dataStr
                    )
                    // Hiding the badge here means later taps skip this bookkeeping while the badge
                    // stays hidden.
                    binding.customerHint.visibility = View.GONE
                }
                // Navigation happens whether or not the hint was showing.
                CommonUtils.navigateRoute("/router/customerManagement", "path", "/router/customerManagement")
            }
            binding.tipsEnter -> {
                //Tips
                val context = fragment.requireActivity()
                // Opens the browser route with a localized title, a tips address that carries the
                // current theme parameter, and the isTips flag set.
                ARouter.getInstance().build("/router/browser")
                    .withString("title", context.getString(R.string.merchant_tips_title))
                    .withString("url", "https://m.tips.example/tips/?${context.buildThemeParam()}")
                    .withBoolean("isTips", true).navigation()
            }
            binding.supportEnter -> {
                //聊天
                if (fragment.customerOnline) {
                    // Agent availability and the pre-chat form are both disabled, so the chat
                    // opens directly with the chat engine.
                    val cfg = ChatConfiguration.builder()
                        .withAgentAvailabilityEnabled(false)
                        .withPreChatFormEnabled(false)
                        .build()
                    val builder = MessagingActivity.builder()
                    builder.withEngines(ChatEngine.engine())
                    builder.show(fragment.requireActivity(), cfg)
                } else {
                    val ctx = fragment.requireActivity()
                    // When support is offline, this dialog cannot be dismissed by tapping outside
                    // it. Cancel just closes it, and Report hands off to
                    // ReportDialogClickListener.
                    AlertDialog.Builder(ctx, R.style.Epal_Dialog)
                        .setTitle(fragment.getString(R.string.dialog_warning))
                        .setMessage(fragment.getString(R.string.custom_server_offline_hint))
                        .setNegativeButton(fragment.getString(R.string.cancel), null)
                        .setPositiveButton(
                            fragment.getString(R.string.report),
                            ReportDialogClickListener
                        )
                        .setCancelable(false)
                        .show()
                }
            }
            binding.overview -> {
                // The business hint badge is hidden before leaving, so it stays gone when the user
                // returns to this screen.
                binding.businessHint.visibility = View.GONE
                ARouter.getInstance().build("/router/businessAssistant").navigation()
            }
        }
    }
}
