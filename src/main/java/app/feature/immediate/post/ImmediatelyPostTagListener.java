/*
 * Turns tag clicks on the post screen into calls to ImmediatelyPostActivity.removeTagAt for the
 * clicked position.
 */
package app.feature.immediate.post;

import android.view.View;

import com.dramerex.android.feature.immediately.post.ImmediatelyPostActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ImmediatelyPostTagListener implements TagFlowLayout.OnTagClickListener {
    public final ImmediatelyPostActivity activity;

    public ImmediatelyPostTagListener(ImmediatelyPostActivity immediatelyPostActivity) {
        this.activity = immediatelyPostActivity;
    }

    @Override // com.zhy.view.flowlayout.TagFlowLayout.OnTagClickListener
    public final boolean onTagClick(View view, int i2, FlowLayout flowLayout) {
        // i2 is the clicked tag's position; it is passed through unchanged.
        ImmediatelyPostActivity.removeTagAt(this.activity, view, i2, flowLayout);
        // Always consumes the click.
        return true;
    }
}
