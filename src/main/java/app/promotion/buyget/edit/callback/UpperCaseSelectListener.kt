/*
 * Handles a pick in the status wheel. It shows the option unchanged in tvStatus, stores it
 * uppercased with Locale.ROOT in deliveryType ("Online" becomes "ONLINE" on any device locale),
 * then calls updateView.
 */
package app.promotion.buyget.edit.callback

import app.ui.filter.WheelPickerDialog
import com.dramerex.android.databinding.ActivityPromotionsBuyGetEditBinding
import com.dramerex.android.feature.promotion.buyget.edit.PromotionsBuyEditActivity
import java.util.Locale

class UpperCaseSelectListener(
    private val binding: ActivityPromotionsBuyGetEditBinding,
    private val options: ArrayList<String>,
    private val activity: PromotionsBuyEditActivity
) : WheelPickerDialog.ItemSelectListener {
    override fun onItemSelected(position: Int) {
        binding.tvStatus.text = options[position]
        activity.deliveryType = options[position].uppercase(Locale.ROOT)
        activity.updateView()
    }
}
