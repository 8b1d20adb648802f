/*
 * Binds each Energy item to a feed row. The row gets its picture, a rich-text title followed by a
 * colored experience-gain string, the EV cost and a VIP flag. It then shows at most one status
 * view, chosen from the item's flags. All four status views are hidden first and then selectively
 * shown, because rows are recycled and would otherwise keep a previous item's state. Clicks on
 * three child ids go to the adapter's child-click listener, while a tap on the feeder block opens
 * that user's pet page directly.
 */
package com.dramerex.android.feature.level.energy

import android.view.View

import androidx.core.view.isVisible

import app.ext.loadDefaultAvatar
import app.ext.loadImageUrl
import app.ext.setVipFlag
import app.helper.RichTextBuilder

import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemEnergyFeedBinding
import com.dramerex.android.entity.response.Energy
import com.dramerex.android.entity.response.FeedUserMessage
import com.dramerex.android.feature.browser.BrowserActivity

class EnergyFeedAdapter :
    BaseBindingQuickAdapter<Energy, ItemEnergyFeedBinding>(ItemEnergyFeedBinding::inflate) {

    /**
     * Defaults to false, but init sets it to true, so rows with neither flag show itemFeedMyself
     * unless a caller sets it back to false. A change only appears when a row is next bound.
     */
    var isSelfView: Boolean = false

    init {
        // itemFeedByOthers is not registered here; its click is wired on each bind in convert
        // instead.
        addChildClickViewIds(R.id.itemFeed, R.id.itemFeedAsk, R.id.itemFeedOther)
        isSelfView = true
    }

    private fun openUserProfile(userMessage: FeedUserMessage, view: View) {
        BrowserActivity.openPetPage(userMessage.userId)
    }

    override fun convert(holder: BaseBindingHolder, item: Energy) {
        holder.binding.apply {
            itemFeedImg.loadImageUrl(item.picture)
            val creator = item.title
            val userInfo = RichTextBuilder(itemFeedName).apply {
                append(creator)
                commit()
                align = 0
                paragraphSeparator = " "
                append(
                    context.getString(
                        R.string.add_cat_exp_num,
                        item.createExNum.toString()
                    )
                )
                textColor = context.getColor(R.color.color_00A996_all)
            }
            userInfo.build()
            itemFeedEv.text = context.getString(R.string.cat_ev_num, item.needEvNum.toString())
            itemFeedVip.setVipFlag(item.memberType)
            itemFeeded.isVisible = false
            itemFeedOther.isVisible = false
            itemFeedMyself.isVisible = false
            itemFeedByOthers.isVisible = false
            // myselfFeed is checked first, so an item with both flags set shows itemFeeded. The
            // else branch covers items with neither flag.
            when {
                item.myselfFeed -> {
                    itemFeeded.isVisible = true
                    itemFeedOther.isVisible = false
                    itemFeedMyself.isVisible = false
                }
                item.feed -> {
                    // If feed is true but feedUserMessage is null, all four status views stay
                    // hidden.
                    item.feedUserMessage?.also { userInfo ->
                        itemFeedByOthers.isVisible = true
                        itemFeedAvatar.loadDefaultAvatar(userInfo.userHeadImg)
                        itemFeedUserName.text = userInfo.nickName
                        // This runs on every bind, replacing whatever listener a recycled row kept
                        // from its previous item.
                        itemFeedByOthers.setOnClickListener {
                            openUserProfile(userInfo, it)
                        }
                    }
                }
                else -> {
                    itemFeeded.isVisible = false
                    itemFeedOther.isVisible = !isSelfView
                    itemFeedMyself.isVisible = isSelfView
                }
            }
        }
    }
}
