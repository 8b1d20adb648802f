/*
 * Applies a gender picker choice. The position indexes both sexLabels for the shown text and
 * sexValues for baseInfo.sex, so the two arrays must be aligned and long enough; the submit button
 * is then refreshed.
 */
package app.register.basic

import app.ui.filter.WheelPickerDialog
import com.dramerex.android.feature.register.basic.BasicInfoActivity

class SexPickerListener(
    private val activity: BasicInfoActivity,
    private val sexLabels: Array<String>,
    private val sexValues: IntArray
) : WheelPickerDialog.ItemSelectListener {
    override fun onItemSelected(selectedPosition: Int) {
        activity.bindingOf(activity).basicInfoGender.setText(sexLabels[selectedPosition])
        activity.presenter.baseInfo.sex = sexValues[selectedPosition]
        activity.presenter.refreshSubmitButton()
    }
}
