/*
 * Routes one incoming gift record into the room screen's top slot (giftRecordDialog), its bottom
 * slot (micRecordDialog), or the pendingGifts queue. invoke first refreshes a slot already showing
 * the same sender, then fills an empty slot, and queues only when both slots hold other senders.
 * Slot fields are written on the calling thread. Layout updates are posted with runOnUiThread and
 * skipped once the activity is destroyed. The show extensions set the slot's stay to 2000 ms
 * before putting it, while the hide ones put it unchanged.
 */
package app.ellavio.callbacks

import com.dramerex.android.widget.gift.GiftRecord
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import timber.log.Timber

class GiftRecordUpdater(
        private val activityRef: EllaVioDetailActivity, private val giftRecord: GiftRecord) : Function0<Unit> {

    companion object {
        fun EllaVioDetailActivity.showTopTip() {
            giftRecordDialog?.theGiftStay = 2000L
            binding.giftRewardLayout.put(giftRecordDialog)
        }

        fun EllaVioDetailActivity.hideTopTip() {
            binding.giftRewardLayout.put(giftRecordDialog)
        }

        fun EllaVioDetailActivity.showBottomTip() {
            micRecordDialog?.theGiftStay = 2000L
            binding.micRewardLayout.put(micRecordDialog)
        }

        fun EllaVioDetailActivity.hideBottomTip() {
            binding.micRewardLayout.put(micRecordDialog)
        }
    }

    override fun invoke() {

        val activity = activityRef
        val topRecord = activity.giftRecordDialog
        // A matching top record is replaced and its stay reset through showTopTip. The bottom slot
        // is checked only when the top one does not match.
        if (topRecord != null && topRecord.isSelf(giftRecord)) {
            activity.giftRecordDialog = giftRecord
            if (!activity.isDestroyed) {
                activity.runOnUiThread { activity.showTopTip() }
            }
        } else {
            val bottomRecord = activity.micRecordDialog
            if (bottomRecord != null && bottomRecord.isSelf(giftRecord)) {
                activity.micRecordDialog = giftRecord
                if (!activity.isDestroyed) {
                    activity.runOnUiThread { activity.showBottomTip() }
                }
            }
        }

        val currentTop = activity.giftRecordDialog
        if (currentTop == null) {
            activity.giftRecordDialog = giftRecord
            if (!activity.isDestroyed) {
                activity.runOnUiThread { activity.hideTopTip() }
            }
        } else {
            if (activity.micRecordDialog == null && !currentTop.isSelf(giftRecord)) {
                activity.micRecordDialog = giftRecord
                if (!activity.isDestroyed) {
                    activity.runOnUiThread { activity.hideBottomTip() }
                }
                return
            }
            // Reached with the top slot filled. micRecordDialog!! is evaluated only when the top
            // record fails isSelf, and on that path the early return above has already handled an
            // empty bottom slot.
            if (!activity.giftRecordDialog!!.isSelf(giftRecord) && !activity.micRecordDialog!!.isSelf(giftRecord)) {
                // both slots are busy: merge into a queued record from the same sender, or queue a new one
                val list = activity.pendingGifts
                val size = list.size
                var isNew = true
                for (i in 0 until size) {
                    val item = list[i]
                    if (item.isSelf(giftRecord)) {
                        val theSendGiftSize = item.theSendGiftSize
                        // Counts add up: a queued record with 3 gifts merged with an incoming one
                        // of 2 becomes 5. Only the first matching queued entry is updated.
                        item.theSendGiftSize = giftRecord.theSendGiftSize + theSendGiftSize
                        Timber.d("theSendGiftSize list size: %d", item.theSendGiftSize)
                        isNew = false
                        break
                    }
                }

                if (isNew) {
                    Timber.d("list size:%d", activity.pendingGifts.size)
                    activity.pendingGifts.add(giftRecord)
                }
            }
        }
    }


}
