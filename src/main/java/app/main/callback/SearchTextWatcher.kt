package app.main.callback

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dramerex.android.databinding.ActivityNewUserLikeBinding

/**
 * Shows the clear button of the new-user game search while the field holds text.
 */
class SearchTextWatcher(private val binding: ActivityNewUserLikeBinding) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        binding.searchContentClean.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
