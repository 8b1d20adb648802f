package app.message.search.handler

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dramerex.android.databinding.ActivitySearchChatBinding

/**
 * Shows the clear button of the conversation search only while the search box holds text.
 */
class SearchTextWatcher(private val binding: ActivitySearchChatBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        binding.roomSearchContentClean.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
