package app.ui.knight

import app.base.PaymentView

/**
 * Knight screen view contract. It adds nothing beyond PaymentView.
 */
interface KnightContract : PaymentView
