package app.community.detail.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import com.dramerex.android.feature.community.detail.TopicDetailCommentActionWidget;

/**
 * Keeps the comment widget's send button in step with the input after each edit. The other two
 * watcher hooks do nothing.
 */
public class DetailTextWatcher implements TextWatcher {
    public final TopicDetailCommentActionWidget widget;

    public DetailTextWatcher(TopicDetailCommentActionWidget widget) {
        this.widget = widget;
    }

    @Override
    public void afterTextChanged(Editable s) {
        widget.updateSendButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
