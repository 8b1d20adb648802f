/*
 * Owns a bottom sheet holding an edit text and an icon view, built by the delegation factory. show
 * puts a hint in the field, opens the sheet and focuses the field. The keyboard methods and
 * getInputText all work on the same editText field, which the keyboard listener and runnable
 * classes also read.
 */
package app.ui.filter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dramerex.android.R;
import com.dramerex.android.widget.BottomDialog;

public class InputDialogHelper {

    public Context context;

    public BottomDialog bottomDialog;
    public EditText editText;
    public ImageView clearIcon;

    public View container;

    /**
     * This constructor leaves the view fields null, so show and the text methods need delegation
     * or manual assignment first.
     */
    public InputDialogHelper(@NonNull Context ctx) {
        this.context = ctx;
    }

    /** The input sheet of a room screen: an edit text and its send icon (clearIcon). */
    public static InputDialogHelper delegation(@NonNull Activity activity) {
        InputDialogHelper helper = new InputDialogHelper(activity);
        helper.container = LayoutInflater.from(activity).inflate(R.layout.dialog_room_input, null, false);
        helper.editText = helper.container.findViewById(R.id.et_room_input);
        helper.clearIcon = helper.container.findViewById(R.id.iv_room_input_send);
        helper.bottomDialog = new BottomDialog(activity, 0, true);
        helper.bottomDialog.setContentView(helper.container);
        return helper;
    }

    /** Opens the sheet with hint in the edit text and focuses it. */
    public void show(String hint) {
        editText.setHint(hint);
        bottomDialog.show();
        // This only moves focus; the soft keyboard is not opened here.
        editText.requestFocus();
    }

    public String getCommentText() {
        return getInputText();
    }

    public final void hideSoftInput(EditText editText) {
        hideKeyboard(editText);
    }

    public final void hideKeyboard(EditText editText) {
        // Focus is cleared first so the field does not keep the cursor once the keyboard is
        // hidden.
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public String getInputText() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Leading and trailing blanks are removed, so "  hi " gives "hi" and spaces alone give an
        // empty string.
        return text.trim();
    }

}
