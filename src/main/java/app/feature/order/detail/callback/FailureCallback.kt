package app.feature.order.detail.callback

import app.base.BaseView

/**
 * Adds no members; anything implementing it is simply a BaseView.
 */
interface FailureCallback : BaseView
