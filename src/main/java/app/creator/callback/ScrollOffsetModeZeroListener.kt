/*
 * Resizes the creator activity's view pager while scrollMode is 0, reserving an extra 44dp. A
 * reported height below the screen height minus the status bar and 44dp sets the pager to exactly
 * that floor; otherwise the pager becomes the reported height plus 44dp. In any other mode it does
 * nothing.
 */
package app.creator.callback

import app.util.DensityUtils

import com.dramerex.android.databinding.ActivityCreatorBinding
import com.dramerex.android.feature.creator.CreatorActivity

class ScrollOffsetModeZeroListener(val activity: CreatorActivity, val binding: ActivityCreatorBinding): ScrollOffsetListener {
    override fun onOffsetChanged(height: Int) {
        // The height is set only when it changes: setting it lays the panel out again, which
        // reports the height again.
        if(activity.scrollMode == 0) {
            // With a 2000px screen, a 60px status bar and 44dp equal to 132px, the floor is 1808:
            // a height of 1000 sets 1808, while 1900 sets 2032.
            if(height < activity.screenHeight - activity.statusBarHeight - DensityUtils.dp2px(44F)) {
                val currentLayoutParams = binding.viewPager.layoutParams
                if (currentLayoutParams.height != activity.screenHeight - activity.statusBarHeight - DensityUtils.dp2px(44F)) {
                    currentLayoutParams.height = activity.screenHeight - activity.statusBarHeight - DensityUtils.dp2px(44F)
                    binding.viewPager.layoutParams = currentLayoutParams
                }
            } else {
                val currentLayoutParams = binding.viewPager.layoutParams
                if (currentLayoutParams.height != DensityUtils.dp2px(44F) + height) {
                    currentLayoutParams.height = DensityUtils.dp2px(44F) + height
                    binding.viewPager.layoutParams = currentLayoutParams
                }
            }
        }
    }
}
