/*
 * Handles a tap on a gift in the paged gift adapter. VIP and SVIP gifts first pass through
 * SubscribeActivity checks. An allowed gift becomes the only selected gift across the room and
 * member lists, and it is stored in the shared holder.
 */
package app.message.detail.callback

import com.dramerex.android.entity.response.Gift
import com.dramerex.android.feature.explore.chatroom.adapter.GiftPagerAdapter
import com.dramerex.android.feature.message.detail.MessageDetailManager
import com.dramerex.android.feature.subscribe.SubscribeActivity
import kotlin.jvm.internal.Ref

class GiftSelectListener constructor(
    private val giftAdapter: GiftPagerAdapter,
    private val detailManager: MessageDetailManager,
    private val roomGifts: List<Gift>,
    private val memberGifts: List<Gift>,
    private val selectedGift: Ref.ObjectRef<Gift>
) : GiftPagerAdapter.OnGiftClickListener {
    override fun onGiftSelected(page: Int, position: Int) {
        // A true result from launchIfMember (for "VIP") or launchIfNotSvip (for "SVIP") blocks the
        // selection. Any other type is allowed. Both checks need a non-null context.
        val canSelect = when (giftAdapter.data[page].list[position].type) {
            "VIP" -> !SubscribeActivity.launchIfMember(
                detailManager.context!!,
                7
            )

            "SVIP" -> !SubscribeActivity.launchIfNotSvip(
                detailManager.context!!,
                7
            )

            else -> true
        }
        if (canSelect) {
            // Flags are cleared in both lists first, so only one gift stays marked across the two
            // tabs.
            roomGifts.forEach { it.select = false }
            memberGifts.forEach { it.select = false }
            giftAdapter.data[page].list[position].select = true
            selectedGift.element = giftAdapter.data[page].list[position]
            // A full refresh redraws both the old and the new selection.
            giftAdapter.notifyDataSetChanged()
        }
    }
}
