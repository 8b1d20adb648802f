package app.feature.immediately.label

import app.base.PaymentView

/**
 * View contract for the label picker. It adds nothing beyond PaymentView.
 */
interface ImmediatelyLabelContract : PaymentView
