/*
 * Sends the reply input's text through the widget's action listener when the send control is
 * tapped. Nothing happens when no listener is set.
 */
package app.community.detail.handlers;

import android.view.View;

import com.dramerex.android.entity.response.TopicComment;
import com.dramerex.android.feature.community.detail.TopicCommentReplyActionWidget;

public class ReplySendClickListener implements View.OnClickListener {
    public final TopicCommentReplyActionWidget widget;

    public ReplySendClickListener(TopicCommentReplyActionWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View view) {
        TopicCommentReplyActionWidget widget = this.widget;
        if (widget.actionListener != null) {
            String text = widget.replyInput.getText().toString();
            TopicComment replyComment = widget.replyComment;
            if (replyComment != null) {
                // With a reply target, its commentId and its id as a string are sent. For example,
                // commentId 12 and id 40 send (text, 12, "40").
                widget.actionListener.onSend(text, replyComment.getCommentId(), String.valueOf(replyComment.getId()));
            } else {
                // Without a reply target, the text goes to the widget's comment by its id, with an
                // empty third argument. This branch relies on widget.comment being set.
                widget.actionListener.onSend(text, widget.comment.getId(), "");
            }
        }
    }
}
