/*
 * Focuses the helper's edit text and asks the input method to show the keyboard for it, skipping
 * all of this while editText is null.
 */
package app.ui.filter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ShowKeyboardRunnable implements Runnable {

    public final InputDialogHelper helper;

    public ShowKeyboardRunnable(InputDialogHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void run() {
        View editText = helper.editText;
        if (editText != null) {
            // Both focusable flags are set so that requestFocus below can succeed even if the
            // layout turned them off.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            if (!editText.isFocused()) {
                editText.requestFocus();
            }

            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

}
