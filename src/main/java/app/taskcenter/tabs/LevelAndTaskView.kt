package app.taskcenter.tabs

import app.base.PaymentView

/**
 * Marker view for the level and task tabs; it adds nothing to PaymentView.
 */
interface LevelAndTaskView : PaymentView
