package app.ui.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dramerex.android.widget.BottomDialog;

public class InputDialogHelper {

    public Context context;

    public BottomDialog bottomDialog;
    public EditText editText;
    public ImageView clearIcon;

    public View container;

    public InputDialogHelper(@NonNull Context ctx) {
        this.context = ctx;
    }

    /**
     * Focus is cleared before the keyboard is hidden. The argument must be non-null.
     */
    public final void hideKeyboard(EditText editText) {
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * editText must be set. Returns the trimmed text; "  12 " gives "12", and whitespace alone
     * gives "".
     */
    public String getInputText() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.trim();
    }

}
