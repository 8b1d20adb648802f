/*
 * Keeps the ranking page's toolbar in step with its collapsing app bar. The toolbar background
 * fades as the bar scrolls, and the back arrow and tips icon swap when the bar's reported state
 * changes.
 */
package app.ranking.ui

import app.ui.filter.AppBarStateListener
import app.ui.filter.AppBarStateListener.AppBarState
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityRankingListBinding
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class RankingAppBarListener(val binding: ActivityRankingListBinding) : AppBarStateListener(0) {
    override fun onScrollOffset(offset: Int) {
        // Dividing the offset by the total scroll range gives the share scrolled, and toFloat
        // avoids integer division. abs keeps the alpha positive for a negative offset; for
        // example, -150 over a range of 300 gives 0.5.
        binding.toolbarBackground.alpha = abs(offset / binding.appBarLayout.totalScrollRange.toFloat())
    }

    override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarState?) {
        when (state) {
            AppBarState.EXPANDED -> {
                //展开状态
                binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_all_white)
                binding.tipsIcon.setImageResource(R.mipmap.ic_action_tips_white)

            }
            AppBarState.COLLAPSED -> {
                //折叠状态
                binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white)
                binding.tipsIcon.setImageResource(R.mipmap.ic_action_tips)
            }
            else -> {
                //中间状态
                binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white)
                binding.tipsIcon.setImageResource(R.mipmap.ic_action_tips)
            }
        }
    }
}
