/*
 * Item provider for view type 1 that fills item_error_msg_provider with a hint followed by a
 * clickable subscribe link. The link is tinted color_AF93EF, and a tap calls
 * SubscribeActivity.launchIfNotSvip with the item's context and 14.
 */
package app.message.provider

import android.widget.TextView
import app.helper.RichTextBuilder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.feature.subscribe.SubscribeActivity

class ErrorMessageProvider : BaseItemProvider<IMMessageWrapper>() {

    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.item_error_msg_provider

    override fun convert(holder: BaseViewHolder, item: IMMessageWrapper) {
        val itemView = holder.itemView
        val contentText = holder.getView<TextView>(R.id.messageErrorContent)
        RichTextBuilder(contentText).apply {
            // The hint is appended before startSpan, and the subscribe text after it, so
            // setClickable is configured only after both strings are in the builder.
            append(itemView.context.getString(R.string.msg_two_hint))
            startSpan()
            startIndex = 0
            text = " "
            append(itemView.context.getString(R.string.go_subscribe))
            setClickable(itemView.context.getColor(R.color.color_AF93EF), false) {
                SubscribeActivity.launchIfNotSvip(itemView.context, 14)
            }
            isClickable = true
            // Called without a lambda, this resolves to RichTextBuilder's own apply, not Kotlin's
            // scope function, and it is the last step after all appends and click settings.
            apply()
        }
    }
}
