/*
 * On a tap, switches the comment widget to mode 2 and notifies its mode-change listener, if one is
 * registered.
 */
package app.community.detail.handlers;

import android.view.View;

import com.dramerex.android.feature.community.detail.TopicDetailCommentActionWidget;

public class CommentModeClickListener implements View.OnClickListener {
    public final TopicDetailCommentActionWidget widget;

    public CommentModeClickListener(TopicDetailCommentActionWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View view) {
        TopicDetailCommentActionWidget widget = this.widget;
        // The field is set before notifying, so a listener that reads widget.mode already sees 2.
        // With no listener, the mode still changes, silently.
        widget.mode = 2;
        TopicDetailCommentActionWidget.DetailModeChangeListener modeChangeListener = widget.modeChangeListener;
        if (modeChangeListener != null) {
            modeChangeListener.onModeChanged(2);
        }
    }
}
