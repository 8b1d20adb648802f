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
        // The child view is the image's delete icon: the image is dropped, then the grid and the
        // send button are redrawn.
        widget.imageAdapter.removeAt(i);
        widget.updateImageContainer();
        widget.updateSendButton();
    }
}
