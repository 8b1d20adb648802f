package integral.history.callback

import app.base.BaseView

/**
 * Adds nothing to BaseView.
 */
interface HistoricalPointsListener : BaseView
