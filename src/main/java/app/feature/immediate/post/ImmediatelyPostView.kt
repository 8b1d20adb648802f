package app.feature.immediate.post

import app.base.BaseView

/**
 * View contract for the post screen. It adds nothing beyond BaseView.
 */
interface ImmediatelyPostView : BaseView
