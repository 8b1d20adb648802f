/*
 * Asks for confirmation after a gender is picked in the wheel picker. Picking an item opens a
 * two-button dialog. Only confirming updates the profile with sexValues[index] and closes the
 * picker; cancelling leaves the picker open.
 */
package app.personal.info

import app.ext.showDoubleButtonDialog
import app.ui.filter.WheelPickerDialog
import com.dramerex.android.R
import com.dramerex.android.entity.dto.BaseInfoDTO
import com.dramerex.android.feature.personal.PersonalInfoActivity

class SexChangeConfirmListener(
    private val activity: PersonalInfoActivity,
    private val sexValues: IntArray,
    private val dialogHolder: WheelPickerDialog
) : WheelPickerDialog.ItemSelectListener {

    override fun onItemSelected(index: Int) {
        val title = activity.getString(R.string.tips)
        val hint = activity.getString(R.string.change_sex_once_hint)
        activity.showDoubleButtonDialog(
            title,
            hint,
            confirmAction = {
                activity.updatePersonalInfo(
                    BaseInfoDTO(sex = sexValues[index])
                )
                dialogHolder.dialog.dismiss()
            },
            show = true
        )
    }
}
