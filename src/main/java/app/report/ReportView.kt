package app.report

import app.base.PaymentView

/**
 * Adds nothing to PaymentView; report screens depend on this name instead.
 */
interface ReportView : PaymentView
