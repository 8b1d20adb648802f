package app.community.detail.handlers;

import android.view.View;

import com.dramerex.android.entity.response.TopicComment;
import com.dramerex.android.feature.community.detail.TopicDetailCommentActionWidget;

public class CommentSendClickListener implements View.OnClickListener {
    public final TopicDetailCommentActionWidget widget;

    public CommentSendClickListener(TopicDetailCommentActionWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View view) {
        TopicDetailCommentActionWidget widget = this.widget;
        if (widget.actionListener != null) {
            // The text is passed as typed, without trimming.
            String text = widget.editText.getText().toString();
            TopicComment replyComment = widget.replyComment;
            if (replyComment != null) {
                // A positive commentId means the reply targets a nested comment
                int commentId = replyComment.commentId;
                if (commentId > 0) {
                    // The parent commentId goes first and the tapped reply's id second.
                    widget.actionListener.onReplySendClicked(text, commentId, replyComment.id);
                } else {
                    // A zero or negative commentId sends the reply's own id as the parent, with
                    // null as the target.
                    widget.actionListener.onReplySendClicked(text, replyComment.id, null);
                }
            } else {
                // With no reply target, the text is posted as a plain comment.
                widget.actionListener.onSendClicked(text);
            }
        }
    }
}
