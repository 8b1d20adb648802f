package app.util

import android.content.res.Resources

/**
 * dp to pixel conversion against the system display metrics, for callers that have no Context.
 * The result is rounded to the nearest pixel.
 */
object DensityUtils {
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp(dp: Float): Int = dp2px(dp)

    @JvmStatic
    fun dpToPx(dp: Float): Int = dp2px(dp)
}
