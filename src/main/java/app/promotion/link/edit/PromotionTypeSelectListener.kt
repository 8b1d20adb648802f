/*
 * Applies the online or offline choice: it shows the label, stores its uppercase form as the
 * activity's mode ("Online" becomes "ONLINE"), and refreshes the submit button.
 */
package app.promotion.link.edit

import app.ui.filter.WheelPickerDialog
import com.dramerex.android.databinding.ActivityPromotionsLinkEditBinding
import com.dramerex.android.feature.promotion.recommended.edit.PromotionsLinkEditActivity

class PromotionTypeSelectListener constructor(
    private val binding: ActivityPromotionsLinkEditBinding,
    private val items: ArrayList<String>,
    private val activity: PromotionsLinkEditActivity
) : WheelPickerDialog.ItemSelectListener {
    override fun onItemSelected(position: Int) {
        binding.tvStatus.text = items[position]
        activity.mode = items[position].uppercase()
        activity.refreshSubmitButton()
    }

}
