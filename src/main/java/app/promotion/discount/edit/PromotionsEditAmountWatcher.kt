/*
 * Keeps the limit field to whole numbers from 1 to 100 by saving the text before each edit and
 * restoring that saved text when the new text falls outside the range.
 */
package app.promotion.discount.edit

import android.text.Editable
import android.text.TextWatcher
import com.dramerex.android.databinding.ActivityPromotionsEditBinding

class PromotionsEditAmountWatcher(var previousText: String, val binding: ActivityPromotionsEditBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        previousText = s?.toString() ?: ""
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        s?.let { editable ->
            val currentText = editable.toString()
            // Empty text is allowed through; for example, typing a third digit that turns "10"
            // into "101" restores "10".
            if (currentText.isNotEmpty() && (currentText.toInt() <= 0 || currentText.toInt() > 100)) {
                binding.tvLimit.setText(previousText)
                // Moves the cursor to the end of the restored text.
                binding.tvLimit.setSelection(binding.tvLimit.text?.length ?: 0)
            }
        }
    }
}
