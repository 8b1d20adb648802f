package app.community.detail.handlers;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dramerex.android.feature.community.detail.TopicDetailCommentActionWidget;

public class CommentItemChildClickListener implements OnItemChildClickListener {
    public final TopicDetailCommentActionWidget widget;

    public CommentItemChildClickListener(TopicDetailCommentActionWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
        // The selection is stored first so both refreshes read the new index. The selection is
        // redrawn before the input is refreshed.
        widget.itemAdapter.setSelectedPosition(i);
        widget.refreshSelection();
        widget.refreshInput();
    }
}
