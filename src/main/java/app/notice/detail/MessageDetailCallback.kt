package app.notice.detail

import app.base.BaseView

/**
 * Marker contract for message detail; adds nothing to BaseView.
 */
interface MessageDetailCallback : BaseView
