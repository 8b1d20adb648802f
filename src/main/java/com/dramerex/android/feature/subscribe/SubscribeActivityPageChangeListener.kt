/*
 * Restyles the subscription header when a pager page is selected. Pages 0 and 1 swap the plus and
 * back icon tints, swap which header background is transparent, and set subscribeHint from the
 * activity's title fields. Other positions and both scroll callbacks do nothing.
 */
package com.dramerex.android.feature.subscribe

import androidx.viewpager.widget.ViewPager
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityVipSubscribeBinding

class SubscribeActivityPageChangeListener(
    private val binding: ActivityVipSubscribeBinding,
    private val activity: SubscribeActivity
) :
    ViewPager.OnPageChangeListener {

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * For position 0, topBackground becomes transparent and twoLayoutBackground gets
     * subscribe_premium_bg; position 1 mirrors this.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> {
                binding.plusIcon.setColorFilter(activity.getColor(R.color.white))
                binding.backIcon.setColorFilter(activity.getColor(R.color.colorMenuText))

                binding.topBackground.setBackgroundResource(R.color.transparent)
                binding.twoLayoutBackground.setBackgroundResource(R.drawable.subscribe_premium_bg)

                // The field is read when the page is selected, so it must be set before the change
                // to appear.
                binding.subscribeHint.text = activity.premiumTitle
            }
            1 -> {
                binding.plusIcon.setColorFilter(activity.getColor(R.color.colorMenuText))
                binding.backIcon.setColorFilter(activity.getColor(R.color.white))

                binding.topBackground.setBackgroundResource(R.drawable.subscribe_plus_bg)
                binding.twoLayoutBackground.setBackgroundResource(R.color.transparent)

                binding.subscribeHint.text = activity.plusTitle
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
