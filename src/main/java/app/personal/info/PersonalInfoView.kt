package app.personal.info

import app.base.PaymentView

/**
 * Personal info screen view; it adds nothing to PaymentView.
 */
interface PersonalInfoView : PaymentView {
}
