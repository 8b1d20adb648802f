/*
 * Counts down on the free-promotions add button once per second, showing each remaining value
 * through AppUtils.formatHms in disabled styling. It then signals the fragment, cancels the
 * presenter's disabledTimerJob and restores the enabled text and style.
 */
package promotion.free.callbacks

import app.model.user.AppUtils
import com.dramerex.android.R
import com.dramerex.android.feature.promotion.free.PromotionsFreeFragment
import com.dramerex.android.feature.promotion.free.PromotionsFreePresenter
import kotlinx.coroutines.delay

suspend fun runDisabledTimer(
    disabledTimer: Long,
    presenter: PromotionsFreePresenter
) {
    (disabledTimer downTo 0L).forEach {
        delay(1000L)
        (presenter.view as PromotionsFreeFragment).run {
            binding.addButton.text = getString(R.string.disabled_time, AppUtils.formatHms(it))
            binding.addButton.setTextColor(requireActivity().getColor(R.color.colorDivider))
            binding.addButton.setBackgroundResource(R.drawable.shape_ededfb_and_21212c_r_40)
        }
    }
    // Countdown over: restore the add button
    (presenter.view as PromotionsFreeFragment).run {
        onDisabledTimeEnded()
        presenter.disabledTimerJob.cancel()
        binding.addButton.text = getString(R.string.add_promotions)
        binding.addButton.setTextColor(requireActivity().getColor(R.color.textDefault))
        binding.addButton.setBackgroundResource(R.drawable.btn_enable)
    }
}
