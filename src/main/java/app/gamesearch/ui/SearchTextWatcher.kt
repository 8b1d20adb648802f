package app.gamesearch.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dramerex.android.databinding.ActivitySearchBinding

/**
 * Shows the clear button and enables the search button while the search field holds text.
 */
class SearchTextWatcher(private val binding: ActivitySearchBinding) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val hasText = !s.isNullOrEmpty()
        binding.ivClear.visibility = if (hasText) View.VISIBLE else View.GONE
        binding.tvSearch.isEnabled = hasText
    }
}
