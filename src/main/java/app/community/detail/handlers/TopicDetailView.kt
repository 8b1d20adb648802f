package app.community.detail.handlers

import app.base.BaseView

/**
 * Adds no members beyond those of BaseView.
 */
interface TopicDetailView : BaseView
