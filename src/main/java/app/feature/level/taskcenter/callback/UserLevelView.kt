package app.feature.level.taskcenter.callback

import app.base.PaymentView

/**
 * Declares no members of its own; everything comes from PaymentView.
 */
interface UserLevelView : PaymentView
