/*
 * Leaves reply mode when the reply edit text reports a key event ahead of the input method. The
 * key code and event are not examined, so each reported key calls hideReplyMode.
 */
package app.community.detail.handlers;

import android.view.KeyEvent;

import com.dramerex.android.feature.community.detail.TopicCommentReplyActionWidget;
import com.dramerex.android.widget.KeyPreImeEditText;

public class ReplyKeyPreImeListener implements KeyPreImeEditText.OnKeyPreImeListener {
    public final TopicCommentReplyActionWidget widget;

    public ReplyKeyPreImeListener(TopicCommentReplyActionWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onKeyPreIme(int keyCode, KeyEvent event) {
        widget.hideReplyMode();
    }
}
