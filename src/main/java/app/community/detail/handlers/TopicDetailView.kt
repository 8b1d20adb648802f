package app.community.detail.handlers

import app.base.PaymentView

/**
 * Adds no members beyond those of PaymentView.
 */
interface TopicDetailView : PaymentView
