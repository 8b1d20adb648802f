/*
 * Binds an outgoing feed message row. The shared outgoing box is bound first, then the message's
 * remote extension is decoded into a feed entry whose picture and title fill the row. Clicks on
 * the row layout pass through throttleFirstClick to FeedClickConsumer, which opens the browser
 * page for that feed's user. OutFeedBindingFactory is given to the base provider to inflate the
 * row binding, and itemViewType returns 28 for this row kind.
 */
package app.message.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.log.AppLogger
import app.ext.fromMap
import app.ext.loadImageUrl
import app.ext.throttleFirstClick
import app.util2.ClickErrorLogger
import com.dramerex.android.databinding.ItemMessageOutFeedProviderBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.feature.browser.BrowserActivity
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.functions.Consumer

class OutFeedProvider : BaseMessageItemProvider<ItemMessageOutFeedProviderBinding>(OutFeedBindingFactory) {
    override val itemViewType: Int get() = 28

    override fun bindContent(helper: BaseBindingHolder, item: IMMessageWrapper) {
        val vb = helper.binding
        // The time view is bound before parsing, so the timestamp still shows when the extension
        // fails to decode.
        bindOutBox(item, vb.itemMsgFeedOutTime.itemMsgTime)
        try {
            // fromMap maps the extension onto IMRemoteFeed. If it throws, the catch below clears
            // the icon, title and click.
            val remote= fromMap(IMRemote.IMRemoteFeed::class.java, item.msg.remoteExtension)
            vb.itemMsgFeedOutIcon.loadImageUrl(remote.toolPicture)
            vb.itemMsgFeedOutTitle.text = remote.title
            //点击打开浏览页
            listOf(vb.itemMsgFeedOutLayout).forEach {
                // RxBinding's clicks() installs its own click listener when subscribed, so each
                // rebind replaces the previous listener, and the catch removes it with
                // setOnClickListener(null).
                it?.clicks()?.throttleFirstClick()?.subscribe(FeedClickConsumer(it, remote), ClickErrorLogger)
            }
        } catch (e: Exception) {
            // The icon, title and click are reset so a recycled row keeps nothing from the message
            // it showed before.
            vb.itemMsgFeedOutIcon.setImageDrawable(null)
            vb.itemMsgFeedOutTitle.text = null
            vb.itemMsgFeedOutLayout.setOnClickListener(null)
            AppLogger.e("OutMessageFeedProvider IM消息拓展字段解析出错")
        }
    }
}

object OutFeedBindingFactory : (LayoutInflater, ViewGroup?, Boolean) -> ItemMessageOutFeedProviderBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
        ItemMessageOutFeedProviderBinding.inflate(inflater, parent, attachToParent)
}

private class FeedClickConsumer(private val view: View, private val feed: IMRemote.IMRemoteFeed): Consumer<Unit> {
    override fun accept(t: Unit) {
        // feed.userId opens that user's pet page in its feed view.
        BrowserActivity.openPetPage(feed.userId, feed = true)
    }

}
