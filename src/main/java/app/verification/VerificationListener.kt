package app.verification

import app.base.PaymentView

/**
 * Declares nothing of its own; it gives PaymentView a name for this feature.
 */
interface VerificationListener : PaymentView
