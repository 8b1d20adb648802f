/*
 * Keeps the match-setting submit button and counter in step with the remark text.
 */
package app.setting.match

import android.text.Editable
import android.text.TextWatcher
import app.ext.disableButton
import app.ext.enableButton
import com.dramerex.android.databinding.ActivityMatchSettingBinding

class MatchRemarkWatcher(val binding: ActivityMatchSettingBinding) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The button is enabled only when etContent is non-empty and disabled otherwise.
        if (binding.etContent.text.length > 0) {
            binding.btnSubmit.enableButton()
        } else {
            binding.btnSubmit.disableButton()
        }
        // typed length out of the 200 character limit
        binding.tvCount.text = String.format("%d/200", binding.etContent.text.length)
    }
}
