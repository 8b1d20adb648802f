/*
 * Mirrors each edit of the report title into the presenter's report, refreshes the submit button
 * and shows the length against 100, e.g. "7/100" for seven characters.
 */
package app.report

import android.text.Editable
import android.text.TextWatcher
import com.dramerex.android.databinding.ActivityReportBinding
import com.dramerex.android.feature.report.ReportActivity

class ReportTitleWatcher(
    private val activity: ReportActivity,
    private val binding: ActivityReportBinding
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable yields the text "null", counted as 4/100.
        val text = s.toString()
        activity.presenter.report.title = text
        activity.presenter.updateSubmitButton()
        binding.tvTitleCount.text = "${text.length}/100"
    }
}
