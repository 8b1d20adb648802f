/*
 * Matches the guardian rank toolbar to the app bar's scroll. When expanded, the back and tips
 * icons are the white variants; otherwise the regular ones are used. Scrolling fades in the
 * toolbar background.
 */
package feature.explore.knight.response.guardian

import app.ui.filter.AppBarStateListener
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityEpalGuardianRankBinding
import com.google.android.material.appbar.AppBarLayout

class GuardianRankAppBarListener  (
        private val binding: ActivityEpalGuardianRankBinding) : AppBarStateListener() {

    override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarState?) {

        when (state) {

            AppBarState.EXPANDED -> {

                binding.toolbar.apply {

                    setNavigationIcon(R.drawable.ic_arrow_back_all_white)
                }

                binding.tvTips.apply {

                    setImageResource(R.mipmap.ic_action_tips_white)
                }
            }

            AppBarState.COLLAPSED -> {

                binding.toolbar.apply {

                    setNavigationIcon(R.drawable.ic_arrow_back_white)
                }

                binding.tvTips.apply {

                    setImageResource(R.mipmap.ic_action_tips)
                }
            }

            else -> {

                // Any state other than EXPANDED or COLLAPSED, including null, uses the collapsed
                // icons.
                binding.toolbar.apply {

                    setNavigationIcon(R.drawable.ic_arrow_back_white)
                }

                binding.tvTips.apply {

                    setImageResource(R.mipmap.ic_action_tips)
                }
            }
        }
    }

    override fun onScrollOffset(offset: Int) {

        // The offset is divided as a float by the full scroll range: with a range of 300, an
        // offset of -150 gives alpha 0.5, 0 gives 0 and -300 gives 1.
        val property = Math.abs(offset / binding.appBarLayout.totalScrollRange.toFloat())

        binding.vToolbarBg.alpha = property
    }
}
