package app.community.detail.handlers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dramerex.android.R;
import com.dramerex.android.feature.community.detail.TopicDetailCommentActionWidget;

/**
 * When the like animation ends, it is hidden and the like button gets its liked icon back in
 * place of the blank drawable it showed while the animation played.
 */
public class DetailLottieAnimationListener extends AnimatorListenerAdapter {
    public final TopicDetailCommentActionWidget widget;

    public DetailLottieAnimationListener(TopicDetailCommentActionWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        widget.likeAnimation.setVisibility(View.GONE);
        widget.likeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_topic_liked, 0, 0);
    }
}
