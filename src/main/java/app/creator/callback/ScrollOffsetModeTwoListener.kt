/*
 * Resizes the creator activity's view pager from reported heights, but only while scrollMode is 2;
 * in any other mode it does nothing. The pager is kept at least as tall as the screen height minus
 * the status bar, and a taller reported height is used as it is.
 */
package app.creator.callback

import com.dramerex.android.databinding.ActivityCreatorBinding
import com.dramerex.android.feature.creator.CreatorActivity

class ScrollOffsetModeTwoListener(val activity: CreatorActivity, val binding: ActivityCreatorBinding): ScrollOffsetListener {
    override fun onOffsetChanged(height: Int) {
        // The height is set only when it changes: setting it lays the panel out again, which
        // reports the height again.
        if(activity.scrollMode == 2) {
            // With a 2000px screen and a 60px status bar, a height of 1500 sets the pager to 1940,
            // while 2100 sets it to 2100.
            if(height < activity.screenHeight - activity.statusBarHeight) {
                val currentLayoutParams = binding.viewPager.layoutParams
                if (currentLayoutParams.height != activity.screenHeight - activity.statusBarHeight) {
                    currentLayoutParams.height = activity.screenHeight - activity.statusBarHeight
                    binding.viewPager.layoutParams = currentLayoutParams
                }
            } else {
                val currentLayoutParams = binding.viewPager.layoutParams
                if (currentLayoutParams.height != height) {
                    currentLayoutParams.height = height
                    binding.viewPager.layoutParams = currentLayoutParams
                }
            }
        }
    }
}
