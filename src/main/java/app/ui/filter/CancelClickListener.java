package app.ui.filter;

import android.view.View;

/**
 * Wired to the cancel button of DatePickerDialog2.
 */
public class CancelClickListener implements View.OnClickListener {

    public final DatePickerDialog2 dialog;

    public CancelClickListener(DatePickerDialog2 dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Uses cancel rather than dismiss, so any cancel listener on the dialog also fires.
        dialog.cancel();
    }

}
