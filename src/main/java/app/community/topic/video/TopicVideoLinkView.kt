package app.community.topic.video

import app.base.BaseView

/**
 * Contract for the video link screen; it adds nothing to BaseView.
 */
interface TopicVideoLinkView: BaseView {

}
