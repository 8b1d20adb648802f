/*
 * Renders a game card in the chat list from a message's remote extension. Gson converts the
 * extension into IMRemoteGameCard, whose verbal trick text, game type name and tag list fill the
 * card. The icon comes from a second JSON string inside the card, productExtendImg, which is
 * parsed into ExtendImg for its img7 value. A failure anywhere on that path is only logged, and no
 * views are reset. GameCardBindingInflater inflates the layout, attaches it when asked and checks
 * each required view before binding.
 */
package app.message.provider

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ext.loadImageAsBitmap
import app.gamecard.meet.GameCardTagAdapter
import app.log.AppLogger
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMessageInGameCardProviderBinding
import com.dramerex.android.databinding.ItemMessageTimeTopBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import com.zhy.view.flowlayout.TagFlowLayout

class GameCardProvider : BaseMessageItemProvider<ItemMessageInGameCardProviderBinding>(GameCardBindingInflater) {
    override val itemViewType: Int get() = 37
    
    override fun bindContent(helper: BaseBindingHolder, item: IMMessageWrapper) {
        val imMessage = item.msg
        with(helper.binding) {
            bindInBox(item, itemMsgGameCardInTime.itemMsgTime, itemMsgGameCardInContent)
            try {
                // When the extension serializes to JSON null, Gson returns null. The check below
                // then skips the card and leaves every view untouched.
                val imRemoteGameCard = Gson().fromJson(
                    Gson().toJson(imMessage.remoteExtension),
                    IMRemote.IMRemoteGameCard::class.java
                )
                if (imRemoteGameCard != null) {
                    itemMsgGameCardInContent.text = imRemoteGameCard.verbalTrick
                    itemMsgGameCardInNum.text = imRemoteGameCard.gameTypeName
                    // A new tag adapter is built on every bind from the list that setItemData()
                    // returns.
                    itemMsgGameCardInFlowLayout.adapter = GameCardTagAdapter(
                        imRemoteGameCard.setItemData(),
                        false
                    )
                    // productExtendImg is itself a JSON string. If it is null, Gson returns null
                    // and the img7 access throws. The text and tags set above stay, the icon is
                    // not loaded, and the catch logs.
                    val extendImg = Gson().fromJson(
                        imRemoteGameCard.productExtendImg,
                        ExtendImg::class.java
                    )
                    itemMsgGameCardInIcon.loadImageAsBitmap(extendImg.img7)
                }
            } catch (e: Exception) {
                // This only logs. Views filled before the exception keep their new values, and
                // views not reached keep whatever an earlier bind left in them.
                AppLogger.logger("InMessageGameCardProvider IM消息拓展字段解析出错")
            }
        }
    }
    
    object GameCardBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemMessageInGameCardProviderBinding by {
            /**
             * The layout is inflated without attaching and added to parent only when attach is
             * true. A true attach with a null parent fails at parent!!.
             */
            inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean ->
        val view = inflater.inflate(R.layout.item_message_in_game_card_provider, parent, false)
        if (attach) {
            parent!!.addView(view)
        }
        /**
         * Each lookup throws NullPointerException with the missing resource name. A layout that
         * lacks one of these ids therefore fails while the row is created, not later when it is
         * bound.
         */
        val itemContentTxt = view.findViewById<TextView>(R.id.itemMsgGameCardInContent)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.itemMsgGameCardInContent)}")
        val itemContentLayout = view.findViewById<LinearLayout>(R.id.itemMsgGameCardInContentLayout)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.itemMsgGameCardInContentLayout)}")
        val itemTagLayout = view.findViewById<TagFlowLayout>(R.id.itemMsgGameCardInFlowLayout)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.itemMsgGameCardInFlowLayout)}")
        val itemIconImg = view.findViewById<RoundedImageView>(R.id.itemMsgGameCardInIcon)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.itemMsgGameCardInIcon)}")
        val itemMsgOutLayout = view.findViewById<RelativeLayout>(R.id.itemMsgGameCardInLayout)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.itemMsgGameCardInLayout)}")
        val itemNumTxt = view.findViewById<TextView>(R.id.itemMsgGameCardInNum)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.itemMsgGameCardInNum)}")
        val itemTopLayout = view.findViewById<View>(R.id.itemMsgGameCardInTime)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.itemMsgGameCardInTime)}")
        val topItem = ItemMessageTimeTopBinding.bind(itemTopLayout)
        
        /**
         * The lambda's result is the generated binding over the same view that was checked above.
         */
        ItemMessageInGameCardProviderBinding.bind(view)
    }
}
