/*
 * Handles a pick in the buy-count wheel. It shows the picked option in tvBuy, stores the same
 * string in discountStart and then calls updateView so the screen reflects it.
 */
package app.promotion.buyget.edit.callback

import app.ui.filter.WheelPickerDialog
import com.dramerex.android.databinding.ActivityPromotionsBuyGetEditBinding
import com.dramerex.android.feature.promotion.buyget.edit.PromotionsBuyEditActivity

class PrimarySelectListener(
    private val binding: ActivityPromotionsBuyGetEditBinding,
    private val options: ArrayList<String>,
    private val activity: PromotionsBuyEditActivity
) : WheelPickerDialog.ItemSelectListener {
    override fun onItemSelected(position: Int) {
        binding.tvBuy.text = options[position]
                activity.discountStart = options[position]
                activity.updateView()
    }
}
