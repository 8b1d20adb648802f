/*
 * Handles a tap on the comment send control by reading the input text and handing it to the
 * widget's action listener. Nothing happens when no listener is registered.
 */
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
            String text = widget.contentInput.getText().toString();
            TopicComment replyComment = widget.comment;
            // When a target comment is set, the text is submitted as a reply. Without one, it only
            // goes to onContentChanged and nothing is submitted.
            if (replyComment != null) {
                // A positive commentId means the reply targets a nested comment
                int commentId = replyComment.getCommentId();
                // Example: commentId 12 and id 40 give onSubmit(text, 12, 40). A commentId of 0 or
                // below gives onSubmit(text, 40, null).
                if (commentId > 0) {
                    widget.actionListener.onSubmit(text, commentId, replyComment.getId());
                } else {
                    widget.actionListener.onSubmit(text, replyComment.getId(), null);
                }
            } else {
                widget.actionListener.onContentChanged(text);
            }
        }
    }
}
