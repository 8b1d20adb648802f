package app.taskcenter.task

import app.base.PaymentView

/**
 * Marker view for the user task page; it adds nothing to PaymentView.
 */
interface UserTaskView : PaymentView
