/*
 * Copies the matching form's text into presenter.matchRequest.content after every edit and
 * refreshes the contentCount label; the before-change and during-change callbacks do nothing.
 */
package app.dramerex.match.ui

import android.text.Editable
import android.text.TextWatcher
import app.util.CommonUtils
import com.dramerex.android.databinding.ActivityEpalMatchingBinding
import com.dramerex.android.feature.epal.match.MatchingActivity

class MatchContentWatcher(val activity: MatchingActivity, val binding: ActivityEpalMatchingBinding) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // A null Editable turns into the string "null", so content becomes that text and the count
        // reads 4/100.
        val str = s.toString()
        activity.presenter.matchRequest.content = str
        // shows the typed length as "n/100"
        CommonUtils.formatAndSetText(arrayOf<Any>(str.length), 1, "%d/100", "format(format, *args)", binding.contentCount)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // ignore
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // ignore
    }
}
