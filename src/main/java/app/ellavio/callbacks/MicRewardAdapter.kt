/*
 * Drives the gift banners in the activity's micRewardLayout. Records are cast to SendGiftBean to
 * fill a banner and to merge repeat sends into a running count. A banner slides in with its
 * counter hidden, and the counter pops in once the banner arrives. Building a banner's out
 * animation moves the head of the activity's pendingGifts list into micRewardLayout.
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

class MicRewardAdapter(
        private val activity: EllaVioDetailActivity
) : RewardLayout.GiftAdapter {
    /**
     * The new total is the shown theGiftCount plus the incoming theSendGiftSize, so 4 shown plus 1
     * arriving gives "x5". A record of any other GiftRecord type throws ClassCastException.
     */
    override fun onUpdateView(nowView: View, nowRecord: GiftRecord, comingRecord: GiftRecord):View {
        val sendGiftBean = nowRecord as SendGiftBean
        val comSendGiftBean = comingRecord as SendGiftBean
        val giftNum = sendGiftBean.theGiftCount + comSendGiftBean.theSendGiftSize
        val counter = nowView.findViewById<TextView>(R.id.rewardNum)
        counter.text = "x$giftNum"
        // The counter shrinks from 1.6x to normal size in 300 ms, dipping slightly below 1.0
        // before it settles.
        val amax2 = ObjectAnimator.ofFloat(counter, "scaleX", 1.6f, 1.0f)
        val amay2 = ObjectAnimator.ofFloat(counter, "scaleY", 1.6f, 1.0f)
        val counterSet = AnimatorSet()
        counterSet.duration = 300
        counterSet.interpolator = OvershootInterpolator()
        counterSet.playTogether(amax2, amay2)
        counterSet.start()
        // The total is stored back so the following merge adds to 5 rather than to 4.
        sendGiftBean.theGiftCount = giftNum
        return nowView
    }

    override fun onInitView(view: View, record: GiftRecord): View {
        val sendGiftBean = record as SendGiftBean
        val result = view.findViewById<TextView>(R.id.rewardNum)
        // A new banner starts from this one send's size, and merges later accumulate in
        // theGiftCount.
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
        // gift_in must have a translate animation at its root for this cast to succeed.
        val animIn = AnimationUtils.loadAnimation(activity, R.anim.gift_in) as TranslateAnimation
        animIn.setAnimationListener(MicInAnimationListener(view))
        view.startAnimation(animIn)
    }

    override fun createOutAnimation(record: GiftRecord): AnimationSet? {
        // Reset first, so the field is null when the queue is empty.
        activity.micRecordDialog = null
        if (activity.pendingGifts.isNotEmpty()) {
            // show the next waiting gift
            activity.micRecordDialog = activity.pendingGifts[0]
            // The first element is read before it is removed, so gifts leave in arrival order.
            // GiftRewardAdapter drains this same list.
            activity.pendingGifts.removeAt(0)
            activity.binding.micRewardLayout.put(activity.micRecordDialog)
        }
        // gift_out must have a set at its root for this cast to succeed.
        return AnimationUtils.loadAnimation(activity, R.anim.gift_out) as AnimationSet
    }

    override fun onItemFinished(record: GiftRecord) {

    }

    override fun isSameItem(a: GiftRecord, b: GiftRecord): Boolean {
        val sendGiftBean1 = a as SendGiftBean
        val sendGiftBean2 = b as SendGiftBean
        // Matching requires the same sender, receiver and gift, so a different gift from the same
        // sender is a new item.
        val result = sendGiftBean1.userId == sendGiftBean2.userId
                && sendGiftBean1.receiveId == sendGiftBean2.receiveId
                && sendGiftBean1.giftId == sendGiftBean2.giftId
        return result
    }

    override fun copyItem(record: GiftRecord): GiftRecord? {
        val sendGiftBean = record as SendGiftBean
        var replacedSendGiftBean: SendGiftBean?
        try {
            // If cloning is refused, the trace is printed and the method returns null.
            replacedSendGiftBean = sendGiftBean.clone() as SendGiftBean
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
            replacedSendGiftBean = null
        }

        return replacedSendGiftBean
    }

    /**
     * Keeps the counter invisible while the banner translates in, then shows it with the
     * 1.6x-to-1.0 pop.
     */
    class MicInAnimationListener(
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
