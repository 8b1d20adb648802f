package app.personal.info.gmt

import app.base.PaymentView

/**
 * GMT screen view; it adds nothing to PaymentView.
 */
interface GmtView : PaymentView {
}
