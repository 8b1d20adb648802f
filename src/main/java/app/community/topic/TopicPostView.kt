package app.community.topic

import app.base.BaseView

/**
 * Declares nothing of its own; every member comes from BaseView.
 */
interface TopicPostView : BaseView
