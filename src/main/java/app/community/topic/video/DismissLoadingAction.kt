/*
 * A no-argument action that calls dismiss2 on the video link presenter's view.
 */
package app.community.topic.video

import com.dramerex.android.feature.community.edit.video.TopicVideoLinkPostPresenter

class DismissLoadingAction(
        val presenter: TopicVideoLinkPostPresenter
): () -> Unit{
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
