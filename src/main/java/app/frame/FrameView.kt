package app.frame

import app.base.PaymentView

/**
 * Adds nothing to PaymentView; frame screens use that contract unchanged.
 */
interface FrameView : PaymentView
