package app.community.detail.handlers;

import android.view.View;

import com.dramerex.android.feature.community.detail.TopicDetailCommentActionWidget;

/**
 * Forwards taps to the action listener's like callback. With no listener registered, the tap is
 * ignored.
 */
public class CommentLikeClickListener implements View.OnClickListener {
    public final TopicDetailCommentActionWidget widget;

    public CommentLikeClickListener(TopicDetailCommentActionWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View view) {
        TopicDetailCommentActionWidget.DetailActionListener actionListener = widget.actionListener;
        if (actionListener != null) {
            actionListener.onLikeClick();
        }
    }
}
