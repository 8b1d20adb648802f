/*
 * Handles a pick in the get-count wheel. It shows the picked option in tvGet, stores the same
 * string in discountEnd and then calls updateView on the edit activity.
 */
package app.promotion.buyget.edit.callback

import app.ui.filter.WheelPickerDialog
import com.dramerex.android.databinding.ActivityPromotionsBuyGetEditBinding
import com.dramerex.android.feature.promotion.buyget.edit.PromotionsBuyEditActivity

class SecondarySelectListener(
    private val binding: ActivityPromotionsBuyGetEditBinding,
    private val options: ArrayList<String>,
    private val activity: PromotionsBuyEditActivity
) : WheelPickerDialog.ItemSelectListener {
    override fun onItemSelected(position: Int) {
        binding.tvGet.text = options[position]
        activity.discountEnd = options[position]
        activity.updateView()
    }
}
