package app.community.topic

import app.base.PaymentView

/**
 * Declares nothing of its own; every member comes from PaymentView.
 */
interface TopicPostView : PaymentView
