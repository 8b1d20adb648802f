/*
 * Binds an outgoing merchant tips message onto the first-order row layout. The share button,
 * bottom group and center view are shown first. The extension is then decoded into
 * IMRemoteCeoTips, whose msg is rendered under a bold tips title. bizType picks the button label
 * and a route lambda, and clicks on both the button and the center view pass through
 * throttleFirstClick into TipsClickConsumer, which runs that lambda or opens the tips browser
 * page. On any exception the content and button are cleared and all three views are hidden.
 */
package app.message.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.log.AppLogger
import app.ext.buildThemeParam
import app.ext.navigateRoute
import app.ext.throttleFirstClick
import app.helper.RichTextBuilder
import app.model.user.AppUtils
import app.util2.ClickErrorLogger
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMessageOutFirstCompleteOrderProviderBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.functions.Consumer

class OutTipsProvider : BaseMessageItemProvider<ItemMessageOutFirstCompleteOrderProviderBinding>(OutTipsBindingFactory) {

    override val itemViewType: Int get() = 40

    override fun bindContent(
        helper: BaseBindingHolder,
        item: IMMessageWrapper
    ) {
        val iMMessage = item.msg
        val vb = helper.binding

        bindOutBox(item, vb.itemMsgOutFirstOrderTime.itemMsgTime, vb.itemMsgOutFirstOrderContent)
        // These views are shown before parsing; the catch hides them again when the extension
        // fails to parse.
        vb.itemMsgOutFirstOrderShare.isVisible = true
        vb.itemMsgOutFirstOrderBottomGroup.isVisible = true
        vb.itemMsgTipsCenter.isVisible = true
        try {
            val remoteExtension = iMMessage.remoteExtension
            // This is the same Gson round trip as the first-order row, here into IMRemoteCeoTips,
            // so a null extension also ends in the catch.
            val json = Gson().toJson(remoteExtension)
            val remote: IMRemote.IMRemoteCeoTips =
                Gson().fromJson(json, IMRemote.IMRemoteCeoTips::class.java)

            // The bold tips title and the message are joined by a newline separator, and build()
            // is called only after all appends and settings.
            val builder = RichTextBuilder(vb.itemMsgOutFirstOrderContent)
            builder.append(context.getString(R.string.epal_tips))
            builder.setBold()
            builder.textGravity = 0
            builder.separator = "\n"
            builder.append(remote.msg)
            builder.build()

            //统一添加listener
            var onClick: () -> Unit = {}
            // These defaults apply when bizType matches no case. For example, "TIPS_9" leaves the
            // button with an empty label and a click that does nothing, while the center view
            // still opens the tips page.
            var text = ""

            // The button string ids do not follow the case numbers: TIPS_4 uses epal_tips_btn_7,
            // and TIPS_5 to TIPS_7 use btn_4 to btn_6.
            when (remote.bizType) {
                "TIPS_1" -> {
                    onClick = { navigateRoute("/router/merchantStore") }
                    text = context.getString(R.string.epal_tips_btn_1)
                }

                "TIPS_2" -> {
                    onClick = { navigateRoute("/router/epalPromotions") }
                    text = context.getString(R.string.epal_tips_btn_2)
                }

                "TIPS_3" -> {
                    onClick = { navigateRoute("/router/customerManagement") }
                    text = context.getString(R.string.epal_tips_btn_3)
                }

                "TIPS_4" -> {
                    onClick = { AppUtils.openDiscord(context) }
                    text = context.getString(R.string.epal_tips_btn_7)
                }

                "TIPS_5" -> {
                    onClick = { navigateRoute("/router/businessAssistant") }
                    text = context.getString(R.string.epal_tips_btn_4)
                }

                "TIPS_6" -> {
                    onClick = { navigateRoute("/router/merchantIntegral") }
                    text = context.getString(R.string.epal_tips_btn_5)
                }

                "TIPS_7" -> {
                    // This opens the same browser route, title and URL as the center-view branch
                    // of TipsClickConsumer, so the two must be edited together.
                    onClick = {
                        ARouter.getInstance()
                            .build("/router/browser")
                            .withString("title", context.getString(R.string.merchant_tips_title))
                            .withString("url", "https://m.shop.example/tips/?" + context.buildThemeParam())
                            .withBoolean("isTips", true)
                            .navigation()
                    }
                    text = context.getString(R.string.epal_tips_btn_6)
                }
            }

            // The label is set even when it is empty, so a recycled row never keeps the previous
            // tip's button text.
            vb.itemMsgOutFirstOrderShare.text = text

            listOf(vb.itemMsgOutFirstOrderShare,vb.itemMsgTipsCenter).forEach {
                // Both views get the same consumer type with the same lambda, and the consumer
                // tells them apart by comparing the view it holds with the binding's fields.
                it?.clicks()?.throttleFirstClick()?.subscribe(TipsClickConsumer(it,vb,onClick),ClickErrorLogger)
            }

        } catch (e: Exception) {
            // Parse or bind failures are logged, and the views shown above are cleared and hidden.
            vb.itemMsgOutFirstOrderContent.text = ""
            vb.itemMsgOutFirstOrderShare.text = ""
            vb.itemMsgOutFirstOrderShare.setOnClickListener(null)
            vb.itemMsgOutFirstOrderShare.isVisible = false
            vb.itemMsgOutFirstOrderBottomGroup.isVisible = false
            vb.itemMsgTipsCenter.isVisible = false
            AppLogger.e("OutMessageCeoTipsProvider IM消息拓展字段解析出错")
        }

    }
}


object OutTipsBindingFactory : (LayoutInflater, ViewGroup?, Boolean) -> ItemMessageOutFirstCompleteOrderProviderBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ) = ItemMessageOutFirstCompleteOrderProviderBinding.inflate(inflater, parent, attachToParent)
}

private class TipsClickConsumer(private val view: View,private val vb: ItemMessageOutFirstCompleteOrderProviderBinding,private val onClick: () -> Unit) : Consumer<Unit> {
    override fun accept(t: Unit) {
        // The view's identity decides the action. The share button runs the bizType lambda, and
        // the center view always opens the tips browser page with the theme parameter added to the
        // URL query.
        if (view == vb.itemMsgOutFirstOrderShare) {
            onClick()
        }else if (view == vb.itemMsgTipsCenter) {
            val context = view.context
            ARouter.getInstance()
                .build("/router/browser")
                .withString("title", context.getString(R.string.merchant_tips_title))
                .withString("url", "https://m.shop.example/tips/?" + context.buildThemeParam())
                .withBoolean("isTips", true)
                .navigation()
        }
    }
}
