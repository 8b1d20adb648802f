package app.community.topic.video

import app.base.PaymentView

/**
 * Contract for the video link screen; it adds nothing to PaymentView.
 */
interface TopicVideoLinkView: PaymentView {

}
