package app.creator.callback

import app.base.BaseView

/**
 * View contract for the streamer screen; adds nothing to BaseView.
 */
interface StreamerCallback : BaseView
