/*
 * Keeps the save button of the name dialog in step with the name field after every edit: it
 * disables the button and greys it out for blank input, and enables and highlights it otherwise.
 */
package app.browser.cat.action

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogChangeMeowNameBinding

/**
 * 名字为空白时禁用保存按钮
 */
class MeowNameTextWatcher(
    private val binding: DialogChangeMeowNameBinding,
    private val activity: Activity
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * isBlank treats whitespace-only input as empty, so "   " disables the button just like "".
     * The enabled flag, background and text colour are set together so that the look always
     * matches the state.
     */
    override fun afterTextChanged(editable: Editable?) {
        if (editable.toString().isBlank()) {
            binding.saveBtn.isEnabled = false
            binding.saveBtn.setBackgroundResource(R.drawable.shape_21212c_all_r_40)
            binding.saveBtn.setTextColor(activity.getColor(R.color.colorDividerAll))
        } else {
            binding.saveBtn.isEnabled = true
            binding.saveBtn.setBackgroundResource(R.drawable.btn_enable)
            binding.saveBtn.setTextColor(activity.getColor(R.color.white))
        }
    }
}
