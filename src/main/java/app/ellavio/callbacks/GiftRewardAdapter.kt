/*
 * Drives the gift banners in the activity's giftRewardLayout. Every record is cast to SendGiftBean
 * to fill a banner with the sender, receiver, images and count, and a repeat send is merged into a
 * running total. A banner slides in with its counter hidden, and the counter pops in once the
 * banner arrives. When a banner's out animation is built, the head of the activity's pendingGifts
 * list moves into the layout.
 */
package app.ellavio.callbacks

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import app.ext.loadImageUrl
import com.dramerex.android.widget.gift.GiftRecord
import com.dramerex.android.R
import com.dramerex.android.entity.response.SendGiftBean
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.widget.rewardLayout.RewardLayout

class GiftRewardAdapter(
        private val activity: EllaVioDetailActivity
) : RewardLayout.GiftAdapter {
    /**
     * Adds the incoming theSendGiftSize to the shown record's theGiftCount, so 3 shown plus 2
     * arriving renders "x5". Any GiftRecord that is not a SendGiftBean throws ClassCastException
     * here.
     */
    override fun onUpdateView(nowView: View, nowRecord: GiftRecord, comingRecord: GiftRecord):View {
        val sendGiftBean = nowRecord as SendGiftBean
        val comSendGiftBean = comingRecord as SendGiftBean
        val giftNum = sendGiftBean.theGiftCount + comSendGiftBean.theSendGiftSize
        val counter = nowView.findViewById<TextView>(R.id.rewardNum)
        counter.text = "x$giftNum"
        // Scales the counter from 1.6x down to normal over 300 ms, and the overshoot interpolator
        // dips it just below 1.0 before it settles.
        val amax2 = ObjectAnimator.ofFloat(counter, "scaleX", 1.6f, 1.0f)
        val amay2 = ObjectAnimator.ofFloat(counter, "scaleY", 1.6f, 1.0f)
        val counterSet = AnimatorSet()
        counterSet.duration = 300
        counterSet.interpolator = OvershootInterpolator()
        counterSet.playTogether(amax2, amay2)
        counterSet.start()
        // The total is written back so the next merge builds on it: one more arriving after x5
        // shows x6.
        sendGiftBean.theGiftCount = giftNum
        return nowView
    }

    override fun onInitView(view: View, record: GiftRecord): View {
        val sendGiftBean = record as SendGiftBean
        val result = view.findViewById<TextView>(R.id.rewardNum)
        // A fresh banner shows only this send's theSendGiftSize, while later merges in
        // onUpdateView read and write theGiftCount.
        result.text = "x${sendGiftBean.theSendGiftSize}"
        view.findViewById<TextView>(R.id.rewardUser).text = sendGiftBean.userName
        view.findViewById<ImageView>(R.id.rewardUserImg).loadImageUrl(sendGiftBean.userImg)
        view.findViewById<ImageView>(R.id.rewardGift).loadImageUrl(sendGiftBean.giftImg)
        view.findViewById<TextView>(R.id.rewardReceiver).text =
                activity.getString(R.string.rewarded_name, sendGiftBean.receiveName)
        return view
    }

    override fun onItemRemoved(record: GiftRecord) {

    }

    override fun startInAnimation(view: View) {
        // The cast needs gift_in to hold a single translate animation at its root, or it throws
        // ClassCastException.
        val animIn = AnimationUtils.loadAnimation(activity, R.anim.gift_in) as TranslateAnimation
        animIn.setAnimationListener(GiftInAnimationListener(view))
        view.startAnimation(animIn)
    }

    override fun createOutAnimation(record: GiftRecord): AnimationSet? {
        // Cleared first, so the field stays null whenever nothing is waiting.
        activity.giftRecordDialog = null
        if (activity.pendingGifts.isNotEmpty()) {
            // show the next waiting gift
            activity.giftRecordDialog = activity.pendingGifts[0]
            // The head is read before it is removed, giving first-in, first-out order.
            // MicRewardAdapter takes from this same activity list.
            activity.pendingGifts.removeAt(0)
            activity.binding.giftRewardLayout.put(activity.giftRecordDialog)
        }
        // The cast needs gift_out to hold a set at its root, or it throws.
        return AnimationUtils.loadAnimation(activity, R.anim.gift_out) as AnimationSet
    }

    override fun onItemFinished(record: GiftRecord) {

    }

    override fun isSameItem(a: GiftRecord, b: GiftRecord): Boolean {
        val sendGiftBean1 = a as SendGiftBean
        val sendGiftBean2 = b as SendGiftBean
        // True only when the sender, receiver and gift ids all match, so the same gift sent to a
        // different receiver counts as a separate item.
        val result = sendGiftBean1.userId == sendGiftBean2.userId
                && sendGiftBean1.receiveId == sendGiftBean2.receiveId
                && sendGiftBean1.giftId == sendGiftBean2.giftId
        return result
    }

    override fun copyItem(record: GiftRecord): GiftRecord? {
        val sendGiftBean = record as SendGiftBean
        var replacedSendGiftBean: SendGiftBean?
        try {
            // On CloneNotSupportedException the stack trace is printed and null is returned
            // instead of a copy.
            replacedSendGiftBean = sendGiftBean.clone() as SendGiftBean
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
            replacedSendGiftBean = null
        }

        return replacedSendGiftBean
    }

    /**
     * Hides the counter during the slide-in, then shows it with the same 1.6x-to-1.0 pop used for
     * merges.
     */
    class GiftInAnimationListener(
            private val view: View
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            val rewardNum = view.findViewById<TextView>(R.id.rewardNum)
            rewardNum.visibility = View.GONE
        }

        override fun onAnimationEnd(animation: Animation?) {
            val rewardNum = view.findViewById<TextView>(R.id.rewardNum)
            rewardNum.visibility = View.VISIBLE
            val amax = ObjectAnimator.ofFloat(rewardNum, "scaleX", 1.6f, 1.0f)
            val amay = ObjectAnimator.ofFloat(rewardNum, "scaleY", 1.6f, 1.0f)
            val combAnimSet = AnimatorSet()
            combAnimSet.duration = 300
            combAnimSet.interpolator = OvershootInterpolator()
            combAnimSet.playTogether(amax, amay)
            combAnimSet.start()
        }

        override fun onAnimationRepeat(animation: Animation?) {

        }

    }
}
