/*
 * Renders a tips card in the chat list from a message's remote extension. bindContent first shows
 * the action button, the bottom group and the center link. It then turns the extension into
 * IMRemoteCeoTips by writing it to JSON and reading it back with Gson. The tip text goes into
 * tipsContent under a label line, and bizType picks the button label and the action that the
 * button's throttled click runs. Any exception on that path blanks the text, hides the three views
 * and logs. CeoTipsBindingInflater supplies the binding that the base provider is built with.
 */
package app.message.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ext.buildThemeParam
import app.ext.throttleFirstClick
import app.helper.RichTextBuilder
import app.model.user.AppUtils
import app.log.AppLogger
import app.util2.ClickErrorLogger
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMessageInFirstCompleteOrderProviderBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks

class CeoTipsProvider : BaseMessageItemProvider<ItemMessageInFirstCompleteOrderProviderBinding>(CeoTipsBindingInflater) {
    
    override val itemViewType: Int get() = 41
    
    override fun bindContent(helper: BaseBindingHolder, item: IMMessageWrapper) {
        val imMessage = item.msg
        with(helper.binding) {
            bindInBox(item, itemMsgInFirstOrderTime.itemMsgTime, tipsContent)
            // These three views are made visible before parsing; the catch hides them again when
            // parsing fails.
            itemMsgInFirstOrderShare.visibility = View.VISIBLE
            itemMsgInFirstOrderBottomGroup.visibility = View.VISIBLE
            itemMsgTipsCenter.visibility = View.VISIBLE
            try {
                // Round-tripping through Gson turns the untyped remoteExtension into
                // IMRemoteCeoTips. A shape mismatch throws JsonSyntaxException. A null extension
                // makes fromJson return null, and the later .msg access then throws. Both cases
                // end in the catch below.
                val imRemoteCeoTips = Gson().fromJson(
                    Gson().toJson(imMessage.remoteExtension),
                    IMRemote.IMRemoteCeoTips::class.java
                )
                // Title line followed by the tip message
                val richText = RichTextBuilder(tipsContent)
                val tipsLabel = context.getString(R.string.epal_tips)
                richText.appendLine(tipsLabel)
                // setBold is called between the label line and the message. create() runs only
                // after every part has been appended.
                richText.setBold()
                richText.append(imRemoteCeoTips.msg)
                richText.create()
                // These defaults stay when bizType matches none of the seven cases. The button
                // then stays visible with empty text, and a click runs the empty lambda and does
                // nothing.
                var imRemoteTipsTitle = ""
                var result: () -> Unit = {}
                // Each branch only sets a label and a deferred action, so nothing navigates until
                // the button is clicked.
                when (imRemoteCeoTips.bizType) {
                    "TIPS_1" -> {
                        imRemoteTipsTitle = context.getString(R.string.epal_tips_btn_1)
                        result = { ARouter.getInstance().build("/router/merchantStore").navigation() }
                    }
                    "TIPS_2" -> {
                        imRemoteTipsTitle = context.getString(R.string.epal_tips_btn_2)
                        result = { ARouter.getInstance().build("/router/epalPromotions").navigation() }
                    }
                    "TIPS_3" -> {
                        imRemoteTipsTitle = context.getString(R.string.epal_tips_btn_3)
                        result = { ARouter.getInstance().build("/router/customerManagement").navigation() }
                    }
                    "TIPS_4" -> {
                        imRemoteTipsTitle = context.getString(R.string.epal_tips_btn_7)
                        // Unlike the other cases, this one does not build an ARouter route; it
                        // hands the context to AppUtils.
                        result = { AppUtils.openDiscord(context) }
                    }
                    "TIPS_5" -> {
                        imRemoteTipsTitle = context.getString(R.string.epal_tips_btn_4)
                        result = { ARouter.getInstance().build("/router/businessAssistant").navigation() }
                    }
                    "TIPS_6" -> {
                        imRemoteTipsTitle = context.getString(R.string.epal_tips_btn_5)
                        result = { ARouter.getInstance().build("/router/merchantIntegral").navigation() }
                    }
                    "TIPS_7" -> {
                        imRemoteTipsTitle = context.getString(R.string.epal_tips_btn_6)
                        // This is the same browser route and extras as the center link below, so
                        // the button and the link open the same page. buildThemeParam is appended
                        // to the page's query string.
                        result = {
                            ARouter.getInstance().build("/router/browser")
                                .withString("title", context.getString(R.string.merchant_tips_title))
                                .withString("url", "https://m.app.example/tips/?${context.buildThemeParam()}")
                                .withBoolean("isTips", true)
                                .navigation()
                        }
                    }
                }
                itemMsgInFirstOrderShare.text = imRemoteTipsTitle
                // subscribe routes any error from the click chain to ClickErrorLogger, including
                // one thrown by result.invoke() inside onNext, so it does not surface as an
                // unhandled error.
                itemMsgInFirstOrderShare.clicks().throttleFirstClick().subscribe({ result.invoke() }, ClickErrorLogger)
                itemMsgTipsCenter.clicks().throttleFirstClick().subscribe({
                    // This shadows the outer context inside the lambda, so the strings and theme
                    // param are read from the link view's own context.
                    val context = itemMsgTipsCenter.context
                    ARouter.getInstance().build("/router/browser")
                        .withString("title", context.getString(R.string.merchant_tips_title))
                        .withString("url", "https://m.app.example/tips/?${context.buildThemeParam()}")
                        .withBoolean("isTips", true)
                        .navigation()
                }, ClickErrorLogger)
            } catch (e: Exception) {
                // Every field set in the try block is reset here, so a reused holder does not keep
                // a previous message's text or button.
                tipsContent.text = ""
                itemMsgInFirstOrderShare.text = ""
                // Replacing the listener with null drops the listener that clicks() installed, so
                // the hidden button no longer fires its old action.
                itemMsgInFirstOrderShare.setOnClickListener(null)
                itemMsgInFirstOrderShare.visibility = View.GONE
                itemMsgInFirstOrderBottomGroup.visibility = View.GONE
                itemMsgTipsCenter.visibility = View.GONE
                AppLogger.logger("InMessageCeoTipsProvider IM消息拓展字段解析出错")
            }
        }
    }
    
    /**
     * Delegating to a lambda turns the generated inflate(inflater, parent, attach) into a function
     * object that the base constructor accepts.
     */
    object CeoTipsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemMessageInFirstCompleteOrderProviderBinding by { inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean -> ItemMessageInFirstCompleteOrderProviderBinding.inflate(inflater, parent, attach) }
}
