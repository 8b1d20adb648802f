/*
 * Keeps the reply send button in step with the input. After each edit, the button is enabled and
 * shown when the text has non-whitespace content, and disabled and hidden otherwise.
 */
package app.community.detail.handlers;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dramerex.android.feature.community.detail.TopicCommentReplyActionWidget;

public class ReplyTextWatcher implements TextWatcher {
    public final TopicCommentReplyActionWidget widget;

    public ReplyTextWatcher(TopicCommentReplyActionWidget widget) {
        this.widget = widget;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The send button is shown (0) only while the input holds non-blank text, else gone (8)
        if (!TextUtils.isEmpty(s.toString().trim())) {
            widget.sendButton.setEnabled(true);
            widget.sendButton.setVisibility(0);
        } else {
            // Whitespace-only text such as three spaces trims to an empty string and ends up here,
            // so the button is disabled.
            widget.sendButton.setEnabled(false);
            widget.sendButton.setVisibility(8);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
