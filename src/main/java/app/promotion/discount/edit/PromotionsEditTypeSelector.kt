/*
 * Switches the discount type chosen in the wheel picker and clears every value derived from the
 * previous type before the submit button state is recomputed.
 */
package app.promotion.discount.edit

import android.view.View
import app.ui.filter.WheelPickerDialog
import com.dramerex.android.databinding.ActivityPromotionsEditBinding
import com.dramerex.android.feature.promotion.discount.edit.PromotionsEditActivity

class PromotionsEditTypeSelector(val binding: ActivityPromotionsEditBinding, val options: ArrayList<String>, val activity: PromotionsEditActivity) : WheelPickerDialog.ItemSelectListener {
    override fun onItemSelected(index: Int) {
        binding.tvType.text = options[index]
        // index selects from both options and discountList, so the two lists must be in the same
        // order.
        activity.selectedDiscount = activity.discountList[index]
        activity.discountType = activity.selectedDiscount!!.discountType
        // Amount, price and the off label are reset so a discount picked for the previous type
        // does not carry over to the new one.
        activity.discountAmount = 0.0
        activity.discountPrice = 0
        activity.refreshDiscountView()
        activity.binding.apply {
            tvDiscount.text = null
            tvDiscountPrice.visibility = View.GONE
        }
        activity.updateSubmitButton()
    }
}
