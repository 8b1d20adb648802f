/*
 * Applies the discount chosen in the wheel picker: it shows the option label, stores the matching
 * offList value as the discount amount, derives the discounted price, then refreshes the discount
 * view and submit button.
 */
package app.promotion.discount.edit

import app.ui.filter.WheelPickerDialog
import com.dramerex.android.databinding.ActivityPromotionsEditBinding
import com.dramerex.android.feature.promotion.discount.edit.PromotionsEditActivity

class PromotionsEditOffSelector(val binding: ActivityPromotionsEditBinding, val options: ArrayList<String>, val activity: PromotionsEditActivity) : WheelPickerDialog.ItemSelectListener {
    override fun onItemSelected(index: Int) {
        binding.tvDiscount.text = options[index]
        // selectedDiscount must already be set, and index must be valid in both options and
        // offList.
        activity.discountAmount = activity.selectedDiscount!!.offList[index].toDouble()

        if (activity.discountType == "FREE_ORDER") {
            activity.discountPrice = 0
        } else {
            // toLong truncates toward zero, so originalPrice 1999 with amount 0.8 gives 1599.2 and
            // stores 1599.
            activity.discountPrice = (activity.originalPrice * activity.discountAmount).toLong()
        }

        activity.refreshDiscountView()
        activity.updateSubmitButton()
    }
}
