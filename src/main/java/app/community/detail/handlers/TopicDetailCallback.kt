package app.community.detail.handlers

import app.base.PaymentView

/**
 * Adds nothing to PaymentView; it only gives topic-detail views their own type.
 */
interface TopicDetailCallback : PaymentView
