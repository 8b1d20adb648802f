package app.report

import app.base.BaseView

/**
 * Adds nothing to BaseView; report screens depend on this name instead.
 */
interface ReportView : BaseView
