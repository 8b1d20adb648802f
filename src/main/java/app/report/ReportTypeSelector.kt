/*
 * Applies a picked report type: stores its code in the presenter's report, re-checks the submit
 * button and shows its name in default text color; position indexes the same list the picker names
 * came from.
 */
package app.report

import app.ui.filter.WheelPickerDialog
import com.dramerex.android.R
import com.dramerex.android.entity.response.ReportTypeList
import com.dramerex.android.feature.report.ReportActivity

class ReportTypeSelector(
    private val activity: ReportActivity,
    private val types: ReportTypeList
) : WheelPickerDialog.ItemSelectListener {

    override fun onItemSelected(position: Int) {
        activity.presenter.report.type = types.reportTypeList[position].code
        activity.presenter.updateSubmitButton()
        activity.binding.tvReportType.text = types.reportTypeList[position].name
        activity.binding.tvReportType.setTextColor(activity.getColor(R.color.textDefault))
    }
}
