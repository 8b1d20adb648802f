package app.register.basic

import android.text.Editable
import android.text.TextWatcher
import com.dramerex.android.feature.register.basic.BasicInfoActivity

/**
 * Keeps the typed nickname in the presenter's basic info and refreshes the submit button.
 */
class NameTextWatcher(private val activity: BasicInfoActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        activity.presenter.baseInfo.nickName = s?.toString()
        activity.presenter.refreshSubmitButton()
    }
}
