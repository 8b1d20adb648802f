/*
 * Reports a tap on the reply panel's close control to the action listener as onInputClosed, and
 * ignores the tap when no listener is set. It uses the same argument-less callback as the cancel
 * control, so the listener cannot tell the two apart.
 */
package app.community.detail.handlers;

import android.view.View;

import com.dramerex.android.feature.community.detail.TopicCommentReplyActionWidget;

public class ReplyCloseClickListener implements View.OnClickListener {
    public final TopicCommentReplyActionWidget widget;

    public ReplyCloseClickListener(TopicCommentReplyActionWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View view) {
        TopicCommentReplyActionWidget.ReplyActionListener actionListener = widget.actionListener;
        if (actionListener != null) {
            actionListener.onInputClosed();
        }
    }
}
