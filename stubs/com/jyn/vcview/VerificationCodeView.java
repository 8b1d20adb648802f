// Stand-in for VerificationCodeView (com.jyn.vcview), which no registry serves: a row of one-digit
// boxes for a code. Typing fills a box and moves on to the next, delete on an empty box goes back and
// clears the one before. Each change is reported to the OnCodeFinishListener with the code so far,
// and a full code once more as complete. The number of boxes is the app:vcv_et_number attribute when
// the app declares it, else 4.
package com.jyn.vcview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class VerificationCodeView extends LinearLayout {

    public interface OnCodeFinishListener {
        void onTextChange(View view, String content);

        void onComplete(View view, String content);
    }

    private final EditText[] boxes;
    private OnCodeFinishListener onCodeFinishListener;
    private boolean clearing;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int number = 4;
        int attr = context.getResources().getIdentifier("vcv_et_number", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            number = a.getInt(0, number);
            a.recycle();
        }
        int boxWidth = (int) (40 * context.getResources().getDisplayMetrics().density);
        boxes = new EditText[number];
        for (int i = 0; i < number; i++) {
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            final int index = i;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (clearing) return;
                    if (s.length() > 0 && index < boxes.length - 1) boxes[index + 1].requestFocus();
                    codeChanged();
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && boxes[index].length() == 0 && index > 0) {
                    boxes[index - 1].setText("");
                    boxes[index - 1].requestFocus();
                    return true;
                }
                return false;
            });
            LayoutParams lp = new LayoutParams(boxWidth, LayoutParams.WRAP_CONTENT);
            lp.setMargins(boxWidth / 10, 0, boxWidth / 10, 0);
            addView(box, lp);
            boxes[i] = box;
        }
    }

    private void codeChanged() {
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) code.append(box.getText());
        if (onCodeFinishListener == null) return;
        onCodeFinishListener.onTextChange(this, code.toString());
        if (code.length() == boxes.length) onCodeFinishListener.onComplete(this, code.toString());
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }

    /** The boxes' text size in pixels. */
    public void setmEtTextSize(float mEtTextSize) {
        for (EditText box : boxes) box.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEtTextSize);
    }

    /** Clears every box and puts the cursor back in the first. */
    public void setEmpty() {
        clearing = true;
        for (EditText box : boxes) box.setText("");
        clearing = false;
        if (boxes.length > 0) boxes[0].requestFocus();
    }
}
