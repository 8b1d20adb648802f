package app.feature.immediate.post

import app.base.PaymentView

/**
 * View contract for the post screen. It adds nothing beyond PaymentView.
 */
interface ImmediatelyPostView : PaymentView
