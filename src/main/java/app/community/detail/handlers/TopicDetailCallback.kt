package app.community.detail.handlers

import app.base.BaseView

/**
 * Adds nothing to BaseView; it only gives topic-detail views their own type.
 */
interface TopicDetailCallback : BaseView
