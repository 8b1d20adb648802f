/*
 * Applies the discount picked in the wheel picker: it shows the label, sets the activity's rate
 * and derived price, then refreshes the price and the submit button.
 */
package app.promotion.link.edit

import app.ui.filter.WheelPickerDialog
import com.dramerex.android.databinding.ActivityPromotionsLinkEditBinding
import com.dramerex.android.feature.promotion.recommended.edit.PromotionsLinkEditActivity

class DiscountPercentSelectListener constructor(
    private val binding: ActivityPromotionsLinkEditBinding,
    private val items: ArrayList<String>,
    private val activity: PromotionsLinkEditActivity
) : WheelPickerDialog.ItemSelectListener {

    override fun onItemSelected(position: Int) {
        binding.tvDiscount.text = items[position]
        when (position) {
            0 -> {
                activity.discountRate = 0.5
            }

            1 -> {
                activity.discountRate = 0.45
            }

            2 -> {
                activity.discountRate = 0.4
            }
        }
        // toLong truncates, so a price of 999 at rate 0.45 gives 449.55, stored as 449. A position
        // outside 0 to 2 keeps the previous rate.
        activity.discountPrice = (activity.price * activity.discountRate).toLong()

        activity.refreshDiscountPrice()
        activity.refreshSubmitButton()
    }

}
