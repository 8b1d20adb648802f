package app.legends.become

import app.base.PaymentView

/**
 * Adds nothing beyond PaymentView. It only names this screen's view type.
 */
interface BecomeLegendsView:PaymentView
