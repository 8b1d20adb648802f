/*
 * Fades the wallet title bar from transparent to black as the app bar collapses. The blend follows
 * how far the app bar has scrolled past the toolbar height.
 */
package app.wallet.listener

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.dramerex.android.databinding.ActivityWalletBinding
import com.google.android.material.appbar.AppBarLayout

class WalletAppBarOffsetListener(private val binding: ActivityWalletBinding): AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        binding.run {
            val scrollRange: Float = (appBarLayout.height - toolbar.height).toFloat()
            // verticalOffset runs from 0 when expanded to minus scrollRange when collapsed. For a
            // height of 600 and a toolbar of 100, the range is 500, and an offset of -250 gives
            // 0.5, so the bar is half black.
            var scale: Float = (verticalOffset + scrollRange) / scrollRange
            scale = 1 - scale
            titleBar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, Color.BLACK, scale))
        }
    }
}
