package app.community.detail.handlers;

import android.view.View;

import com.dramerex.android.feature.community.detail.TopicDetailCommentActionWidget;

/**
 * Taps are forwarded to the action listener's image callback. With none registered, the tap is
 * dropped.
 */
public class CommentImageClickListener implements View.OnClickListener {
    public final TopicDetailCommentActionWidget widget;

    public CommentImageClickListener(TopicDetailCommentActionWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View view) {
        TopicDetailCommentActionWidget.DetailActionListener actionListener = widget.actionListener;
        if (actionListener != null) {
            actionListener.onImageClick();
        }
    }
}
