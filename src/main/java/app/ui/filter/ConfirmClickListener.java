/*
 * On click, passes the picker's year, month and day to the dialog's listener and then dismisses
 * the dialog; with no listener set, the click does nothing and the dialog stays open.
 */
package app.ui.filter;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {

    public final BoundedDatePickerDialog dialog;

    public ConfirmClickListener(BoundedDatePickerDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.datePicker.clearFocus();
            dialog.listener.onDateSet(dialog.datePicker, dialog.datePicker.getYear(),
                    dialog.datePicker.getMonth(), dialog.datePicker.getDayOfMonth());
            dialog.dismiss();
        }
    }

}
