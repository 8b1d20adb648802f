/*
 * Renders a feed card in the chat list. It converts the message's remote extension into
 * IMRemoteFeed, shows that feed's picture and title, and opens a pet page for the feed's userId on
 * a throttled tap of the card. If the conversion, the image load or the text setting throws, the
 * icon, title and click handler are cleared and the failure is logged. FeedBindingInflater
 * inflates the item layout itself and attaches it only when asked. It checks that each required
 * view id exists, then binds the generated class to the view.
 */
package app.message.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ext.fromMap
import app.ext.loadImageUrl
import app.ext.throttleFirstClick
import app.log.AppLogger
import app.util2.ClickErrorLogger
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMessageInFeedProviderBinding
import com.dramerex.android.databinding.ItemMessageTimeTopBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.feature.browser.BrowserActivity
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.jakewharton.rxbinding3.view.clicks

class FeedProvider : BaseMessageItemProvider<ItemMessageInFeedProviderBinding>(FeedBindingInflater) {
    override val itemViewType: Int get() = 29
    
    override fun bindContent(helper: BaseBindingHolder, item: IMMessageWrapper) {
        with(helper.binding) {
            bindInBox(item, itemMsgFeedInTime.itemMsgTime)
            try {
                // fromMap converts the raw remoteExtension into IMRemoteFeed. If it or any later
                // step throws, the card's icon, title and click action are cleared and the failure is logged.
                val imRemoteFeed = fromMap(IMRemote.IMRemoteFeed::class.java, item.msg.remoteExtension)
                itemMsgFeedInIcon.loadImageUrl(imRemoteFeed.toolPicture)
                itemMsgFeedInTitle.setText(imRemoteFeed.title)
                // Clicks are observed on the whole card layout rather than on the icon or title
                // alone. Errors from the handler go to ClickErrorLogger.
                itemMsgFeedInLayout.clicks().throttleFirstClick().subscribe({
                    BrowserActivity.openPetPage(imRemoteFeed.userId, true)
                }, ClickErrorLogger)
            } catch (e: Exception) {
                // The drawable, title and listener are cleared together so that a reused row
                // neither shows nor opens the previous feed.
                itemMsgFeedInIcon.setImageDrawable(null)
                itemMsgFeedInTitle.text = null
                itemMsgFeedInLayout.setOnClickListener(null)
                AppLogger.logger("InMessageFeedProvider IM消息拓展字段解析出错")
            }
        }
    }
    
    object FeedBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemMessageInFeedProviderBinding by {
            /**
             * The layout is inflated with attachToRoot false and added by hand only when attach is
             * true. A true attach with a null parent therefore throws at parent!!.
             */
            inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean ->
        val view = inflater.inflate(R.layout.item_message_in_feed_provider, parent, false)
        if (attach) {
            parent!!.addView(view)
        }
        /**
         * Each lookup throws NullPointerException naming the missing resource id. A layout that
         * lacks any of these ids therefore fails while the row is being created.
         */
        val itemContentTxt = view.findViewById<TextView>(R.id.itemMsgFeedIn)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.itemMsgFeedIn)}")
        val itemMsgFeedInContentLayout = view.findViewById<LinearLayout>(R.id.itemMsgFeedInContentLayout)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.itemMsgFeedInContentLayout)}")
        val itemMsgFeedInIcon = view.findViewById<ImageView>(R.id.itemMsgFeedInIcon)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.itemMsgFeedInIcon)}")
        val itemMsgFeedInIconLayout = view.findViewById<FrameLayout>(R.id.itemMsgFeedInIconLayout)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.itemMsgFeedInIconLayout)}")
        val itemMsgFeedInLayout = view.findViewById<RelativeLayout>(R.id.itemMsgFeedInLayout)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.itemMsgFeedInLayout)}")
        val itemTitleTxt = view.findViewById<TextView>(R.id.itemMsgFeedInText)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.itemMsgFeedInText)}")
        val itemTopLayout = view.findViewById<View>(R.id.itemMsgFeedInTime)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.itemMsgFeedInTime)}")
        /**
         * Binding the included time header checks its own child views in the same way before the
         * outer binding is made.
         */
        val topItem = ItemMessageTimeTopBinding.bind(itemTopLayout)
        val itemNumTxt = view.findViewById<TextView>(R.id.itemMsgFeedInTitle)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.itemMsgFeedInTitle)}")
        
        /**
         * The lambda returns this binding, which wraps the same view that may already have been
         * added to parent above.
         */
        ItemMessageInFeedProviderBinding.bind(view)
    }
}
