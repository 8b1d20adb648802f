/*
 * When the dialog it is set on is dismissed, clears focus from the helper's edit text and hides
 * the soft keyboard for its window.
 */
package app.ui.filter;

import android.content.DialogInterface;

public class HideKeyboardOnDismissListener implements DialogInterface.OnDismissListener {

    public final InputDialogHelper helper;

    public HideKeyboardOnDismissListener(InputDialogHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        helper.hideKeyboard(helper.editText);
    }

}
