/*
 * Routes a tag click from a flow layout to MatchingActivity.onMatchTagClick, passing along the
 * activity and view binding captured at construction.
 */
package app.dramerex.match.ui;

import android.view.View;

import com.dramerex.android.databinding.ActivityEpalMatchingBinding;
import com.dramerex.android.feature.epal.match.MatchingActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class MatchingTagClickListener implements TagFlowLayout.OnTagClickListener {
    public final MatchingActivity activity;
    public final ActivityEpalMatchingBinding binding;

    public MatchingTagClickListener(MatchingActivity matchingActivity, ActivityEpalMatchingBinding activityEpalMatchingBinding) {
        this.activity = matchingActivity;
        this.binding = activityEpalMatchingBinding;
    }

    @Override // com.zhy.view.flowlayout.TagFlowLayout.OnTagClickListener
    public final boolean onTagClick(View view, int i2, FlowLayout flowLayout) {
        MatchingActivity.onMatchTagClick(this.activity, this.binding, view, i2, flowLayout);
        // Returns true for every click, whatever the handler did with it.
        return true;
    }
}
