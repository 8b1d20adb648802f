package app.promotion.discount.edit

import app.ui.filter.WheelPickerDialog
import com.dramerex.android.databinding.ActivityPromotionsEditBinding
import com.dramerex.android.feature.promotion.discount.edit.PromotionsEditActivity
import java.util.Locale

class PromotionsEditUnitSelector(val binding: ActivityPromotionsEditBinding, val options: ArrayList<String>, val activity: PromotionsEditActivity) : WheelPickerDialog.ItemSelectListener {
    override fun onItemSelected(index: Int) {
        binding.tvStatus.text = options[index]
        // status stores the chosen option uppercased with the root locale, so "active" becomes
        // "ACTIVE".
        activity.status = options[index].uppercase(Locale.ROOT)
        activity.updateSubmitButton()
    }
}
