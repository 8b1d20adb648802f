package app.taskcenter.view

import app.base.PaymentView

/**
 * Marker view for the task center; it adds nothing to PaymentView.
 */
interface TaskCenterView : PaymentView
