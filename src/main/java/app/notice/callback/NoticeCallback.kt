package app.notice.callback

import app.base.BaseView

/**
 * Marker contract for the notice screen; adds nothing to BaseView.
 */
interface NoticeCallback : BaseView
