/*
 * Passes each click in a topic tag layout to the lifestyle fragment's removeTopicTag, along with
 * the clicked view and position.
 */
package app.feature.ellavio.topic;

import android.view.View;

import com.dramerex.android.feature.explore.voice.team.lifestyle.EllaVioLifeStyleFragment;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Hands a tag click to EllaVioLifeStyleFragment.removeTopicTag for the fragment captured at
 * construction.
 */
public final class LifeStyleTagListener implements TagFlowLayout.OnTagClickListener {
    /**
     * The fragment whose topic tags this listener serves; it is set once and never reassigned.
     */
    public final EllaVioLifeStyleFragment fragment;

    public LifeStyleTagListener(EllaVioLifeStyleFragment ellaVioLifeStyleFragment) {
        this.fragment = ellaVioLifeStyleFragment;
    }

    @Override // com.zhy.view.flowlayout.TagFlowLayout.OnTagClickListener
    public final boolean onTagClick(View view, int i2, FlowLayout flowLayout) {
        EllaVioLifeStyleFragment.removeTopicTag(this.fragment, view, i2, flowLayout);
        // Always reports the click as handled.
        return true;
    }
}
