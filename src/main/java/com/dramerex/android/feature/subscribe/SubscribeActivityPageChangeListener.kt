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
     * Only positions 0 and 1 are handled; any other position leaves the views unchanged. The two
     * branches swap tint, background and title, so adding a page means adding a branch.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> {
                binding.c.setColorFilter(activity.getColor(R.color.white))
                binding.f.setColorFilter(activity.getColor(R.color.colorMenuText))

                binding.d.setBackgroundResource(R.color.transparent)
                binding.h.setBackgroundResource(R.drawable.subscribe_premium_bg)

                // premiumTitle and plusTitle default to "", so an empty title shows until they are
                // set.
                binding.l.text = activity.premiumTitle
            }
            1 -> {
                binding.c.setColorFilter(activity.getColor(R.color.colorMenuText))
                binding.f.setColorFilter(activity.getColor(R.color.white))

                binding.d.setBackgroundResource(R.drawable.subscribe_plus_bg)
                binding.h.setBackgroundResource(R.color.transparent)

                binding.l.text = activity.plusTitle
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
