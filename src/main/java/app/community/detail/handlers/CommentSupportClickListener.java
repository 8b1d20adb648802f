package app.community.detail.handlers;

import android.view.View;

import com.dramerex.android.feature.community.detail.TopicDetailCommentActionWidget;

/**
 * Forwards taps to the action listener's support callback. With no listener registered, the tap
 * does nothing.
 */
public class CommentSupportClickListener implements View.OnClickListener {
    public final TopicDetailCommentActionWidget widget;

    public CommentSupportClickListener(TopicDetailCommentActionWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View view) {
        TopicDetailCommentActionWidget.DetailActionListener actionListener = widget.actionListener;
        if (actionListener != null) {
            actionListener.onSupportClick();
        }
    }
}
