/*
 * On a tap, switches the reply widget to mode 2 and notifies its mode-change listener, if one is
 * registered.
 */
package app.community.detail.handlers;

import android.view.View;

import com.dramerex.android.feature.community.detail.TopicCommentReplyActionWidget;

public class ReplyModeClickListener implements View.OnClickListener {
    public final TopicCommentReplyActionWidget widget;

    public ReplyModeClickListener(TopicCommentReplyActionWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View view) {
        TopicCommentReplyActionWidget widget = this.widget;
        // The field is set before notifying, so a listener that reads widget.mode already sees 2.
        // With no listener, the mode still changes, silently.
        widget.mode = 2;
        TopicCommentReplyActionWidget.ReplyModeChangeListener modeChangeListener = widget.modeChangeListener;
        if (modeChangeListener != null) {
            modeChangeListener.onModeChanged(2);
        }
    }
}
