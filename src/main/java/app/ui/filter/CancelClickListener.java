/*
 * Cancels the dialog it holds on click, which in Android also dismisses it and runs any cancel
 * listener set on it.
 */
package app.ui.filter;

import android.view.View;

/**
 * Wired to the cancel button of BoundedDatePickerDialog.
 */
public class CancelClickListener implements View.OnClickListener {

    public final BoundedDatePickerDialog dialog;

    public CancelClickListener(BoundedDatePickerDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }

}
