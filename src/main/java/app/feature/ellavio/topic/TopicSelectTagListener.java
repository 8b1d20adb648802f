/*
 * Links a topic tag layout to EllaVioTopicSelectActivity. Each click goes to the activity's static
 * onTopicTagClick together with the tag adapter, so the handler works on that adapter's topics.
 */
package app.feature.ellavio.topic;

import android.view.View;

import com.dramerex.android.feature.explore.voice.team.lifestyle.EllaVioTopicSelectActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Hands a topic tag click, with the adapter captured at construction, to
 * EllaVioTopicSelectActivity's static handler.
 */
public final class TopicSelectTagListener implements TagFlowLayout.OnTagClickListener {
    /**
     * Both references are final and fixed at construction, so one listener serves one activity and
     * adapter pair.
     */
    public final EllaVioTopicSelectActivity activity;
    public final TeamTopicTagAdapter topics;

    public TopicSelectTagListener(EllaVioTopicSelectActivity ellaVioTopicSelectActivity, TeamTopicTagAdapter teamTopicTagAdapter) {
        this.activity = ellaVioTopicSelectActivity;
        this.topics = teamTopicTagAdapter;
    }

    @Override // com.zhy.view.flowlayout.TagFlowLayout.OnTagClickListener
    public final boolean onTagClick(View view, int i2, FlowLayout flowLayout) {
        EllaVioTopicSelectActivity.onTopicTagClick(this.activity, this.topics, view, i2, flowLayout);
        // The result is true whatever onTopicTagClick does.
        return true;
    }
}
