package app.feature.energyfeed

import app.base.PaymentView

/**
 * Declares no members; consumers cast the presenter's view to EnergyFeedActivity for
 * feature-specific calls.
 */
interface EnergyFeedView : PaymentView {
}
